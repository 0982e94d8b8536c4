// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the text typed from a start position.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getInput() {
        return input;
    }

    public int getStart() {
        return start;
    }

    /** The text typed so far for this argument. */
    public String getRemaining() {
        return input.substring(start);
    }

    public String getRemainingLowerCase() {
        return getRemaining().toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(getRemaining())) {
            result.add(new Suggestion(new StringRange(start, input.length()), text));
        }
        return this;
    }

    public SuggestionsBuilder suggest(int value) {
        return suggest(Integer.toString(value));
    }

    public SuggestionsBuilder add(SuggestionsBuilder other) {
        result.addAll(other.result);
        return this;
    }

    /** The collected completions, sorted alphabetically (case-insensitive). */
    public Suggestions build() {
        List<Suggestion> sorted = new ArrayList<>(result);
        sorted.sort(Comparator.comparing((Suggestion s) -> s.getText().toLowerCase(Locale.ROOT)));
        return new Suggestions(new StringRange(start, input.length()), sorted);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }

    public SuggestionsBuilder restart() {
        return new SuggestionsBuilder(input, start);
    }
}
