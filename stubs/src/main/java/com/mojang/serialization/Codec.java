// Stand-in for DataFixerUpper's Codec: only named, nothing is encoded.
package com.mojang.serialization;

import java.util.List;

public interface Codec<A> {
    Codec<Float> FLOAT = () -> "float";
    Codec<Integer> INT = () -> "int";
    Codec<Boolean> BOOL = () -> "bool";
    Codec<String> STRING = () -> "string";

    String name();

    default Codec<List<A>> listOf() {
        String inner = name();
        return () -> "list<" + inner + ">";
    }
}
