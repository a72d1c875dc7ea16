// Stand-in for Forge's ForgeConfigSpec: the comments, sections and values of a config file, kept
// in TOML through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    /** The host loads the spec from its file when the server starts. */
    public void load(Path file) {
        Config.setInsertionOrderPreserved(true);
        config = CommentedFileConfig.builder(file).sync().build();
        afterReload();
    }

    /**
     * Reads the file again and drops the cached values. A value that is missing or fails its check
     * gets its default, and the file is then written again with every comment.
     */
    public void afterReload() {
        // Reading the file again and correcting values happen here, unlike Forge, whose
        // afterReload only clears the cached values and leaves loading and correction to its
        // config tracker.
        config.load();
        comments.forEach(config::setComment);
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            value.cached = null;
            if (!value.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                corrected = true;
            }
        }
        if (corrected) config.save();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            takeComment(valuePath);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(spec, valuePath, defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private void takeComment(List<String> at) {
            if (comment != null) spec.comments.put(at, comment);
            comment = null;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T cached;

        ConfigValue(ForgeConfigSpec spec, List<String> path, T defaultValue, Predicate<Object> validator) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public T get() {
            // Before load this throws a NullPointerException, where Forge throws an
            // IllegalStateException saying the config is not loaded yet.
            if (cached == null) cached = spec.config.get(path);
            return cached;
        }

        public void set(T value) {
            spec.config.set(path, value);
            cached = null;
        }

        public void save() {
            spec.config.save();
        }
    }
}
