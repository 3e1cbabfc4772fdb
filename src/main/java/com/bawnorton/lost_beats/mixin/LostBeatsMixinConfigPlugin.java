/*
 * Mixin config plugin whose only active work is in preApply. When TabTypeExtensionMixin is
 * applied, it adds four constants to the ConfigScreen$TabType enum by editing bytecode. First it
 * declares public static final enum fields. Then it appends code to the static initializer that
 * copies $VALUES into an array four longer and builds each constant with its name and the old
 * length plus its index as ordinal. That code stores each constant in its field and in the array,
 * then writes the array back to $VALUES. The other hooks do nothing, return null or allow every
 * mixin.
 */
package com.bawnorton.lost_beats.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class LostBeatsMixinConfigPlugin implements IMixinConfigPlugin {
    private static final String TAB_TYPE = "io/github/maki99999/biomebeats/gui/ConfigScreen$TabType";
    private static final String TAB_TYPE_MIXIN = "com.bawnorton.lost_beats.client.mixin.ConfigScreenMixin$TabTypeExtensionMixin";
    /**
     * List order fixes the ordinals: if the enum had 3 constants, BY_BUILDING gets 3 and BY_EVENT
     * gets 6.
     */
    private static final List<String> TAB_TYPE_ENUM_CONSTANTS = List.of("BY_BUILDING", "BY_MULTI_BUILDING", "BY_CITY_STYLE", "BY_EVENT");

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        // Every other mixin is left untouched.
        if (!mixinClassName.equals(TAB_TYPE_MIXIN)) return;
        String enumDesc = "L%s;".formatted(TAB_TYPE);

        for(String enumConstant : TAB_TYPE_ENUM_CONSTANTS) {
            // The fields are declared with no value; the inserted initializer code assigns them.
            targetClass.visitField(
                    Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_ENUM,
                    enumConstant, enumDesc, null, null);
        }

        MethodNode clinit = targetClass.methods.stream()
                .filter(m -> m.name.equals("<clinit>")).findFirst().orElse(null);
        // Without a static initializer, nothing more is inserted.
        if (clinit == null) return;

        // Walk back from the end of <clinit> to its RETURN instruction
        AbstractInsnNode returnNode;
        // The new code goes just before it, so the original constants and $VALUES are already set.
        for(returnNode = clinit.instructions.getLast(); returnNode != null && returnNode.getOpcode() != Opcodes.RETURN; returnNode = returnNode.getPrevious()) {
        }

        String valuesField = "$VALUES";
        // Two local slots are reserved past the existing ones by raising maxLocals: an int for the
        // old length and one for the new array.
        int oldLenVar = clinit.maxLocals++;
        int newArrayVar = clinit.maxLocals++;
        int newCount = TAB_TYPE_ENUM_CONSTANTS.size();

        // Grow $VALUES by the number of added constants
        InsnList newInsns = new InsnList();
        newInsns.add(new FieldInsnNode(Opcodes.GETSTATIC, TAB_TYPE, valuesField, "[" + enumDesc));
        // DUP keeps the old array on the stack for Arrays.copyOf while ARRAYLENGTH takes the copy.
        newInsns.add(new InsnNode(Opcodes.DUP));
        newInsns.add(new InsnNode(Opcodes.ARRAYLENGTH));

        newInsns.add(new VarInsnNode(Opcodes.ISTORE, oldLenVar));
        newInsns.add(new VarInsnNode(Opcodes.ILOAD, oldLenVar));
        newInsns.add(pushInt(newCount));
        // The stack now holds the old array and the new length, for example 3 + 4 = 7.
        newInsns.add(new InsnNode(Opcodes.IADD));

        // copyOf returns an Object[] padded with nulls, so the cast restores the TabType[] type
        // before storing.
        newInsns.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/util/Arrays", "copyOf", "([Ljava/lang/Object;I)[Ljava/lang/Object;", false));
        newInsns.add(new TypeInsnNode(Opcodes.CHECKCAST, "[" + enumDesc));
        newInsns.add(new VarInsnNode(Opcodes.ASTORE, newArrayVar));

        // Construct each new constant with ordinal oldLength + i, store it in its field and in the array
        for(int i = 0; i < newCount; ++i) {
            String constName = TAB_TYPE_ENUM_CONSTANTS.get(i);
            newInsns.add(new VarInsnNode(Opcodes.ALOAD, newArrayVar));
            newInsns.add(new VarInsnNode(Opcodes.ILOAD, oldLenVar));
            // When i is 0 the index is just the old length, so the add is skipped.
            if (i > 0) {
                newInsns.add(pushInt(i));
                newInsns.add(new InsnNode(Opcodes.IADD));
            }

            newInsns.add(new TypeInsnNode(Opcodes.NEW, TAB_TYPE));
            newInsns.add(new InsnNode(Opcodes.DUP));
            newInsns.add(new LdcInsnNode(constName));
            newInsns.add(new VarInsnNode(Opcodes.ILOAD, oldLenVar));
            if (i > 0) {
                newInsns.add(pushInt(i));
                newInsns.add(new InsnNode(Opcodes.IADD));
            }

            // Calls the (String, int) constructor with the constant's name and the same index as
            // its ordinal.
            newInsns.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, TAB_TYPE, "<init>", "(Ljava/lang/String;I)V", false));
            // One copy goes to the static field, and the other is consumed by AASTORE together
            // with the array and index pushed earlier.
            newInsns.add(new InsnNode(Opcodes.DUP));
            newInsns.add(new FieldInsnNode(Opcodes.PUTSTATIC, TAB_TYPE, constName, enumDesc));
            newInsns.add(new InsnNode(Opcodes.AASTORE));
        }

        newInsns.add(new VarInsnNode(Opcodes.ALOAD, newArrayVar));
        // Writing the enlarged array back makes code that reads $VALUES see the added constants.
        newInsns.add(new FieldInsnNode(Opcodes.PUTSTATIC, TAB_TYPE, valuesField, "[" + enumDesc));
        clinit.instructions.insertBefore(returnNode, newInsns);

    }

    /**
     * Picks the shortest push. Values -1 to 5 use ICONST_M1 to ICONST_5 (ICONST_0 + value). Byte
     * range uses BIPUSH, short range uses SIPUSH, and anything else uses LDC.
     */
    private AbstractInsnNode pushInt(int value) {
        if (value >= -1 && value <= 5) {
            return new InsnNode(Opcodes.ICONST_0 + value);
        } else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            return new IntInsnNode(Opcodes.BIPUSH, value);
        } else {
            // For example, 200 is above the byte range and takes SIPUSH, while 40000 needs LDC.
            return (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) ? new IntInsnNode(Opcodes.SIPUSH, value) : new LdcInsnNode(value);
        }
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
