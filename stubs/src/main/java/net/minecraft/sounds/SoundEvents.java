// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
    public static final SoundEvent WITCH_CELEBRATE = register("entity.witch.celebrate");
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final SoundEvent TOTEM_USE = register("item.totem.use");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent HORSE_BREATHE = register("entity.horse.breathe");
    public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = register("ui.toast.challenge_complete");
    public static final SoundEvent ENDER_DRAGON_GROWL = register("entity.ender_dragon.growl");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent BUNDLE_DROP_CONTENTS = register("item.bundle.drop_contents");
    public static final SoundEvent VILLAGER_NO = register("entity.villager.no");
    public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");
    public static final SoundEvent GLASS_BREAK = register("block.glass.break");
    public static final SoundEvent ZOMBIE_VILLAGER_CONVERTED = register("entity.zombie_villager.converted");
    /**
     * A direct holder here, where vanilla gives a registry reference.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_FLUTE = Holder.direct(register("block.note_block.flute"));
    public static final Holder<SoundEvent> MUSIC_DISC_CREATOR = Holder.direct(register("music_disc.creator"));

    /**
     * Only builds the event; vanilla's register also adds it to the sound event registry.
     */
    private static SoundEvent register(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
