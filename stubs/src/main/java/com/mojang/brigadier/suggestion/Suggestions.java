// Stand-in for Brigadier's Suggestions: the completions offered for one place in the input.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Keeps no StringRange, unlike Brigadier's Suggestions.
 */
public class Suggestions {
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>()));
    }

    @Override
    public String toString() {
        return "Suggestions" + suggestions;
    }
}
