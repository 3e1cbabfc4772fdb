// Stand-in for Forge's mixin loading: a Java agent that starts Mixin and MixinExtras, adds the mixin configs of every
// mods.toml and hands each class as it loads to the mixin transformer. Classes that Mixin generates for a target (such
// as a mixin's anonymous classes) exist in no jar, so they are defined beside the target as it is transformed.
package net.minecraftforge.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import net.minecraftforge.fml.ModList;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MixinAgent {
    private static final List<String> EXCLUDED = List.of("java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/llamalad7/", "com/google/", "net/minecraftforge/fml/loading/");

    private static Method defineClass;

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        for (ModList.ModFile file : ModList.get().getModFiles()) {
            file.mixinConfigs().forEach(Mixins::addConfiguration);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // Classes reach Mixin through this agent transformer rather than through ModLauncher's
        // transforming class loader as in Forge, so classes loaded before this point or under the
        // excluded prefixes get no mixins.
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || EXCLUDED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                String className = name.replace('/', '.');
                byte[] transformed = MixinService.transformer.transformClassBytes(className, className, bytes);
                if (transformed != bytes) {
                    defineGeneratedClasses(loader, transformed);
                }
                return transformed;
            }
        });
    }

    private static void defineGeneratedClasses(ClassLoader loader, byte[] target) {
        ClassNode node = new ClassNode();
        new ClassReader(target).accept(node, ClassReader.SKIP_DEBUG);
        for (MethodNode method : node.methods) {
            for (AbstractInsnNode insn : method.instructions) {
                if (insn.getOpcode() == Opcodes.NEW && loader.getResource(((TypeInsnNode) insn).desc + ".class") == null) {
                    String name = ((TypeInsnNode) insn).desc.replace('/', '.');
                    byte[] generated = MixinService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                    try {
                        if (generated != null) defineClass.invoke(loader, name, generated, 0, generated.length);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Failed to define " + name, e);
                    }
                }
            }
        }
    }
}
