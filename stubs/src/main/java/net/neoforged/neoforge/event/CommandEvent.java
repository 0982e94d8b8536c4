// Stand-in for NeoForge's CommandEvent: posted before each command runs; cancelling stops it.
package net.neoforged.neoforge.event;

import com.mojang.brigadier.ParseResults;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class CommandEvent extends Event implements ICancellableEvent {
    private ParseResults<CommandSourceStack> parse;
    private Throwable exception;

    public CommandEvent(ParseResults<CommandSourceStack> parse) {
        this.parse = parse;
    }

    public ParseResults<CommandSourceStack> getParseResults() {
        return parse;
    }

    /** A listener may replace what is run. */
    public void setParseResults(ParseResults<CommandSourceStack> parse) {
        this.parse = parse;
    }

    public Throwable getException() {
        return exception;
    }

    /** A listener may set an error; the command is then not run and the error is reported. */
    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
