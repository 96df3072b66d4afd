/*
 * Loads a JSON table of text replacements, keyed by target class name, when the mixin config
 * loads. Just before a mixin is applied to a class, it rewrites that class's string constants
 * using that class's table. onLoad must run first, because it fills books, which preApply reads.
 * Both plain ldc strings and the string arguments of StringConcatFactory invokedynamic calls are
 * swapped, and text without an entry is kept. The other hooks do nothing or allow every mixin.
 */
package cn.evtaro.longnightguide;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class BookTextPlugin implements IMixinConfigPlugin {
    /**
     * The outer key is the target name passed to preApply, and the inner map pairs original text
     * with its replacement. Both levels are immutable copies.
     */
    private Map<String, Map<String, String>> books;

    @Override
    public void onLoad(String mixinPackage) {
        InputStream input = BookTextPlugin.class.getResourceAsStream("/longnight-guide-books.json");
        // A missing resource stops loading at once, so preApply never sees a null books.
        if (input == null) throw new IllegalStateException("Missing guide edition resource");
        try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            JsonObject root = new Gson().fromJson(reader, JsonObject.class);
            var edition = new HashMap<String, Map<String, String>>();
            for (Map.Entry<String, JsonElement> book : root.entrySet()) {
                var entries = new HashMap<String, String>();
                // Each book must be a JSON object with string-convertible values, or Gson throws
                // and loading fails.
                for (Map.Entry<String, JsonElement> entry : book.getValue().getAsJsonObject().entrySet()) {
                    entries.put(entry.getKey(), entry.getValue().getAsString());
                }
                edition.put(book.getKey(), Map.copyOf(entries));
            }
            books = Map.copyOf(edition);
        } catch (IOException error) {
            throw new IllegalStateException("Unreadable guide edition", error);
        }
    }

    @Override public String getRefMapperConfig() { return null; }
    /**
     * Every mixin in the config is applied, so the rewriting always runs for listed targets.
     */
    @Override public boolean shouldApplyMixin(String target, String mixin) { return true; }
    @Override public void acceptTargets(Set<String> mine, Set<String> others) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void postApply(String target, ClassNode classNode, String mixin, IMixinInfo info) {}

    @Override
    public void preApply(
            String target,
            ClassNode classNode,
            String mixin,
            IMixinInfo info
    ) {
        var replacements = books.get(target);
        // Classes without a table are left untouched.
        if (replacements == null) return;
        // Swap string constants and string-concatenation recipe parts for their edition text
        for (MethodNode method : classNode.methods) {
            for (AbstractInsnNode instruction : method.instructions) {
                if (instruction instanceof LdcInsnNode load && load.cst instanceof String value) {
                    // With the table {"Intro":"Prologue"}, the constant "Intro" becomes "Prologue"
                    // and "Other" stays as it is.
                    load.cst = replacements.getOrDefault(value, value);
                } else if (
                        instruction instanceof InvokeDynamicInsnNode dynamic
                        && dynamic.bsm.getOwner().equals("java/lang/invoke/StringConcatFactory")
                ) {
                    // Only whole-string matches are replaced, so a concatenation recipe matches
                    // only if its key includes the placeholder characters exactly.
                    for (int index = 0; index < dynamic.bsmArgs.length; index += 1) {
                        if (dynamic.bsmArgs[index] instanceof String value) {
                            dynamic.bsmArgs[index] = replacements.getOrDefault(value, value);
                        }
                    }
                }
            }
        }
    }
}
