// Stand-in for Brigadier: a node of the command tree, a literal word or an argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void addChild(CommandNode<S> child) {
        // Replaces a same-named child, where Brigadier merges the new node's command and children
        // into the existing one.
        children.put(child.name, child);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /**
     * The child that takes the word: a literal of that name first, else the first argument that parses it.
     */
    public CommandNode<S> findChild(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> literal = children.get(word);
        if (literal != null && literal.type == null) {
            return literal;
        }
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : children.values()) {
            if (child.type != null) {
                try {
                    arguments.put(child.name, child.type.parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        if (failure != null) throw failure;
        throw new CommandSyntaxException("Unknown or incomplete command, see below for error: " + word);
    }
}
