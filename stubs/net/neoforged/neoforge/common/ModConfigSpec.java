// Stand-in for NeoForge's ModConfigSpec: the keys a mod defines, with their defaults, ranges and
// comments, checked and corrected by night-config's ConfigSpec when the TOML file is loaded.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedConfig loaded;

    /**
     * Reads the file, puts every missing, mistyped or out-of-range value back to its default and
     * saves the file, with the comments, when anything was put back.
     */
    public void load(Path file) {
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        config.load();
        if (spec.correct(config) > 0) {
            comments.forEach(config::setComment);
            config.save();
        }
        loaded = config;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            String key = key(name);
            spec.spec.define(key, defaultValue);
            return new BooleanValue(spec, key, defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            String key = key(name);
            // Unlike NeoForge, whose builder adds a "Range: min ~ max" line to the key's comment,
            // this stub saves only the comment given.
            spec.spec.defineInRange(key, defaultValue, min, max);
            return new IntValue(spec, key, defaultValue);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> constructor) {
            return Pair.of(constructor.apply(this), spec);
        }

        private String key(String name) {
            path.add(name);
            String key = takeComment();
            path.remove(path.size() - 1);
            return key;
        }

        private String takeComment() {
            String key = String.join(".", path);
            if (comment != null) {
                spec.comments.put(key, comment);
                comment = null;
            }
            return key;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final String key;
        private final T defaultValue;

        ConfigValue(ModConfigSpec spec, String key, T defaultValue) {
            this.spec = spec;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /** The loaded value, or the default before the file is loaded. */
        public T get() {
            return spec.loaded == null ? defaultValue : spec.loaded.get(key);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, String key, Boolean defaultValue) {
            super(spec, key, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, String key, Integer defaultValue) {
            super(spec, key, defaultValue);
        }
    }
}
