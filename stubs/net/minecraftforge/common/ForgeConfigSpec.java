// Stand-in for Forge 47's ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    // Reads the file, resets missing or invalid values to their defaults and saves if anything changed.
    public void load(Path file) {
        CommentedFileConfig c = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        c.load();
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            if (!v.valid.test(c.get(v.path))) {
                c.set(v.path, v.def);
                changed = true;
            }
            if (v.comment != null && !Objects.equals(c.getComment(v.path), v.comment)) {
                c.setComment(v.path, v.comment);
                changed = true;
            }
        }
        if (changed) c.save();
        unload();
        config = c;
    }

    public void unload() {
        if (config != null) config.close();
        config = null;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // Popping past the root throws IndexOutOfBoundsException here; Forge checks the count
            // and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            spec.values.add(v);
            comment = null;
            return v;
        }

        private List<String> key(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return p;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(this, key(name), def, o -> o instanceof Integer i && i >= min && i <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(this, key(name), def, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T def;
        private final Predicate<Object> valid;
        private final String comment;

        ConfigValue(Builder b, List<String> path, T def, Predicate<Object> valid) {
            spec = b.spec;
            this.path = path;
            this.def = def;
            this.valid = valid;
            // Night-config writes "#" + comment, so a leading space gives "# text".
            comment = b.comment == null ? null : " " + b.comment;
        }

        private CommentedFileConfig config() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.config;
        }

        public T get() {
            // Read from the file config on each call; Forge's ConfigValue caches the value until
            // the config reloads.
            return config().get(path);
        }

        public void set(T value) {
            config().set(path, value);
        }

        public void save() {
            config().save();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder b, List<String> path, int def, Predicate<Object> valid) {
            super(b, path, def, valid);
        }
    }
}
