// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from named fields, a JSON object with one member per field; a missing field fails decoding.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public final class RecordCodecBuilder<O, F> {
    private final String name;
    private final Codec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(String name, Codec<F> codec, Function<O, F> getter) {
        this.name = name;
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private F read(JsonObject json) {
        JsonElement e = json.get(this.name);
        // A missing key throws at once, unlike DataFixerUpper, where record decoding returns an
        // error DataResult.
        if (e == null) throw new IllegalArgumentException("No key " + this.name + " in " + json);
        return this.codec.decode(e);
    }

    private static <O> Codec<O> record(List<RecordCodecBuilder<O, ?>> fields, Function<JsonObject, O> make) {
        return Codec.of(o -> {
            JsonObject json = new JsonObject();
            for (RecordCodecBuilder<O, ?> f : fields) json.add(f.name, f.encodeFrom(o));
            return json;
        }, json -> make.apply(json.getAsJsonObject()));
    }

    private JsonElement encodeFrom(O o) {
        return this.codec.encode(this.getter.apply(o));
    }

    /**
     * Only groups of three, four or five fields exist in this stub; DataFixerUpper's Instance has
     * group for one up to sixteen fields.
     */
    public static final class Instance<O> {
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b,
                                                   RecordCodecBuilder<O, F3> c) {
            return (inst, f) -> record(List.of(a, b, c), j -> f.apply(a.read(j), b.read(j), c.read(j)));
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b,
                                                           RecordCodecBuilder<O, F3> c, RecordCodecBuilder<O, F4> d) {
            return (inst, f) -> record(List.of(a, b, c, d), j -> f.apply(a.read(j), b.read(j), c.read(j), d.read(j)));
        }

        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b,
                                                                   RecordCodecBuilder<O, F3> c, RecordCodecBuilder<O, F4> d,
                                                                   RecordCodecBuilder<O, F5> e) {
            return (inst, f) -> record(List.of(a, b, c, d, e), j -> f.apply(a.read(j), b.read(j), c.read(j), d.read(j), e.read(j)));
        }
    }

    public interface P3<O, F1, F2, F3> {
        Codec<O> apply(Instance<O> inst, Function3<F1, F2, F3, O> f);
    }

    public interface P4<O, F1, F2, F3, F4> {
        Codec<O> apply(Instance<O> inst, Function4<F1, F2, F3, F4, O> f);
    }

    public interface P5<O, F1, F2, F3, F4, F5> {
        Codec<O> apply(Instance<O> inst, Function5<F1, F2, F3, F4, F5, O> f);
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }
}
