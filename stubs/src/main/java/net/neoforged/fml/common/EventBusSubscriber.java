// Stand-in for FML's @EventBusSubscriber: a class whose static @SubscribeEvent methods the loader registers.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /** The mod the class belongs to; empty means the mod whose classes hold it. */
    String modid() default "";

    /** GAME: NeoForge.EVENT_BUS; MOD: the mod's own bus. */
    Bus bus() default Bus.GAME;

    enum Bus {
        GAME,
        MOD
    }
}
