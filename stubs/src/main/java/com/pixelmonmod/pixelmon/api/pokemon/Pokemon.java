// Stand-in for the Pokémon host's Pokemon: the data of one Pokémon in plain fields.
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.battles.attack.Move;
import com.pixelmonmod.pixelmon.api.pokemon.ability.Ability;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.Ribbon;
import com.pixelmonmod.pixelmon.api.pokemon.ribbon.type.RibbonType;
import com.pixelmonmod.pixelmon.api.pokemon.species.Palette;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.GenderProperties;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BonusStats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.EVStore;
import com.pixelmonmod.pixelmon.api.pokemon.stats.IVStore;
import com.pixelmonmod.pixelmon.api.pokemon.stats.Pokerus;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.Moveset;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.api.registry.RegistryValue;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class Pokemon {
    public static final int MAX_LEVEL = 100;
    public static final int MAX_FRIENDSHIP = 255;

    private UUID uuid;
    private Species species;
    private Stats form;
    private int level = 1;
    /** Experience gathered inside the current level. */
    private int experience;
    private Gender gender = Gender.NONE;
    private String palette = Palette.NONE;
    private Nature nature = Nature.HARDY;
    private IVStore ivs = new IVStore();
    private EVStore evs = new EVStore();
    private int health = -1;
    private double size;
    private final Set<String> flags = new LinkedHashSet<>();
    private final List<Ribbon> ribbons = new ArrayList<>();
    private Component nickname;
    private PokeBall ball;
    private CompoundTag persistentData = new CompoundTag();
    private Moveset moveset = new Moveset();
    private int friendship = 70;
    private UUID ownerUUID;
    private UUID originalTrainerUUID;
    private String originalTrainer;
    private ItemStack heldItem = ItemStack.EMPTY;
    private Ability ability;
    private int dynamaxLevel;
    private Pokerus pokerus;
    private boolean egg;
    private int eggCycles;
    private boolean intrinsicRolled;
    private PixelmonEntity pixelmonEntity;
    private final PokemonLevelContainer levelContainer = new PokemonLevelContainer(this);

    /** A Pokémon of the species' default form at level 1 with nothing rolled; PokemonFactory rolls the rest. */
    public Pokemon(UUID uuid, Species species) {
        this.uuid = uuid;
        this.species = species;
        this.form = species.getDefaultForm();
        this.size = form.getGrowthData().mean();
        this.ability = defaultAbility(form);
    }

    // ---- identity and species ----

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public int getDex() {
        return species.getDex();
    }

    /** Changes the species; the form becomes its default form, and gender, palette and ability are kept if valid. */
    public void setSpecies(Species newSpecies, boolean update) {
        if (newSpecies == null) {
            return;
        }
        boolean full = isFullHealth();
        this.species = newSpecies;
        this.form = newSpecies.getDefaultForm();
        afterFormChange(full);
    }

    public void setSpecies(RegistryValue<Species> newSpecies, boolean update) {
        setSpecies(newSpecies.getValueUnsafe(), update);
    }

    public Stats getForm() {
        return form;
    }

    /** Sets the species' form with this name (case-insensitive; "" is the default form); unknown names are ignored. */
    public void setForm(String formName) {
        if (formName != null && species.hasForm(formName)) {
            setForm(species.getForm(formName));
        }
    }

    public void setForm(Stats newForm) {
        if (newForm == null) {
            return;
        }
        boolean full = isFullHealth();
        this.species = newForm.getSpecies();
        this.form = newForm;
        afterFormChange(full);
    }

    public boolean isDefaultForm() {
        return form == species.getDefaultForm();
    }

    private void afterFormChange(boolean wasFullHealth) {
        fitGenderAndPalette();
        if (ability == null || (!form.getAbilities().contains(ability) && !ability.equals(form.getHiddenAbility()))) {
            ability = defaultAbility(form);
        }
        keepHealth(wasFullHealth);
    }

    /** Rolls the gender again if the form has no such gender, and drops a palette the form does not have. */
    private void fitGenderAndPalette() {
        if (!genderFits(gender, form)) {
            gender = rollGender(form);
        }
        if (!form.hasPalette(palette)) {
            palette = Palette.NONE;
        }
    }

    public List<Holder<Type>> getTypes() {
        return form.getTypes();
    }

    public boolean isLegendary() {
        return species.isLegendary();
    }

    public boolean isMythical() {
        return species.isMythical();
    }

    public boolean isUltraBeast() {
        return species.isUltraBeast();
    }

    /** The nickname if there is one, else the species name. */
    public Component getDisplayName() {
        return nickname != null ? nickname : Component.literal(species.getLocalizedName());
    }

    // ---- initialisation ----

    public void initialize(InitializeCategory... categories) {
        for (InitializeCategory category : categories) {
            switch (category) {
                case SPECIES -> {
                    form = species.getDefaultForm();
                    fitGenderAndPalette();
                    ability = defaultAbility(form);
                    rerollMoveset();
                    health = getMaxHealth();
                }
                case INTRINSIC -> {
                    if (!intrinsicRolled) {
                        rollIntrinsic();
                    }
                }
                case INTRINSIC_FORCEFUL -> rollIntrinsic();
            }
        }
    }

    private void rollIntrinsic() {
        boolean full = isFullHealth();
        ivs = IVStore.createRandomNewIVs();
        nature = Nature.getRandomNature();
        gender = rollGender(form);
        size = form.getGrowthData().randomSize(ThreadLocalRandom.current());
        List<Ability> abilities = form.getAbilities();
        ability = abilities.isEmpty() ? null : abilities.get(ThreadLocalRandom.current().nextInt(abilities.size()));
        intrinsicRolled = true;
        keepHealth(full);
    }

    private static boolean genderFits(Gender gender, Stats form) {
        for (GenderProperties p : form.getGenderProperties()) {
            if (p.getGender() == gender) {
                return true;
            }
        }
        return false;
    }

    private static Gender rollGender(Stats form) {
        double male = form.getMalePercentage();
        if (male < 0) {
            return Gender.NONE;
        }
        return ThreadLocalRandom.current().nextDouble(100.0) < male ? Gender.MALE : Gender.FEMALE;
    }

    private static Ability defaultAbility(Stats form) {
        return form.getAbilities().isEmpty() ? null : form.getAbilities().get(0);
    }

    // ---- level and health ----

    public int getPokemonLevel() {
        return level;
    }

    /** Sets the level (1..100); the experience inside the level starts at 0. A full-health Pokémon stays full. */
    public void setLevel(int newLevel) {
        boolean full = isFullHealth();
        this.level = Math.max(1, Math.min(MAX_LEVEL, newLevel));
        this.experience = 0;
        keepHealth(full);
    }

    /** Experience gathered inside the current level. */
    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = Math.max(0, experience);
        addExperience(0);
    }

    /** Experience still needed to reach the next level (0 at level 100). */
    public int getExperienceToLevelUp() {
        if (level >= MAX_LEVEL) {
            return 0;
        }
        return Math.max(0, form.getExperienceGroup().getExpToNextLevel(level) - experience);
    }

    /** Adds experience and levels up through the experience group; nothing is kept past level 100. */
    public void addExperience(int amount) {
        if (level >= MAX_LEVEL) {
            experience = 0;
            return;
        }
        boolean full = isFullHealth();
        experience += Math.max(0, amount);
        while (level < MAX_LEVEL && experience >= form.getExperienceGroup().getExpToNextLevel(level)) {
            experience -= form.getExperienceGroup().getExpToNextLevel(level);
            level++;
        }
        if (level >= MAX_LEVEL) {
            experience = 0;
        }
        keepHealth(full);
    }

    public PokemonLevelContainer getPokemonLevelContainer() {
        return levelContainer;
    }

    /** The games' HP formula from the form's base HP, the HP IV and EV, and the level. */
    public int getMaxHealth() {
        int base = form.getBaseHp();
        int iv = ivs.getStat(BattleStatsType.HP);
        int ev = evs.getStat(BattleStatsType.HP);
        return (2 * base + iv + ev / 4) * level / 100 + level + 10;
    }

    public int getHealth() {
        int max = getMaxHealth();
        return health < 0 ? max : Math.min(health, max);
    }

    private boolean isFullHealth() {
        return getHealth() >= getMaxHealth();
    }

    /** After the max health changed: full health stays full, any other health is capped at the new max. */
    private void keepHealth(boolean wasFull) {
        int max = getMaxHealth();
        health = wasFull ? max : Math.min(health, max);
    }

    public void setHealth(int health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    public void heal() {
        this.health = getMaxHealth();
    }

    /** Not an egg and not fainted. */
    public boolean canBattle() {
        return !egg && getHealth() > 0;
    }

    // ---- owner and trainer ----

    public void setOwnerPlayerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** The online player who owns this Pokémon, or null. */
    public ServerPlayer getOwnerPlayer() {
        if (ownerUUID == null) {
            return null;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return null;
        }
        return server.getPlayerList().getPlayer(ownerUUID);
    }

    /** The original trainer's name, or null. */
    public String getOriginalTrainer() {
        return originalTrainer;
    }

    public UUID getOriginalTrainerUUID() {
        return originalTrainerUUID;
    }

    public void setOriginalTrainer(UUID uuid, String name) {
        this.originalTrainerUUID = uuid;
        this.originalTrainer = name;
    }

    // ---- entity ----

    public void setPixelmonEntity(PixelmonEntity entity) {
        this.pixelmonEntity = entity;
    }

    /** The entity of this Pokémon while it is out in a level. */
    public Optional<PixelmonEntity> getPixelmonEntity() {
        if (pixelmonEntity != null && pixelmonEntity.isRemoved()) {
            pixelmonEntity = null;
        }
        return Optional.ofNullable(pixelmonEntity);
    }

    /** The entity, or a new one (not yet added) in the owner's level or the current server's overworld. */
    public PixelmonEntity getOrCreatePixelmon() {
        Optional<PixelmonEntity> existing = getPixelmonEntity();
        if (existing.isPresent()) {
            return existing.get();
        }
        Level level = null;
        ServerPlayer owner = getOwnerPlayer();
        if (owner != null) {
            level = owner.level();
        } else if (ServerLifecycleHooks.getCurrentServer() != null) {
            level = ServerLifecycleHooks.getCurrentServer().overworld();
        }
        return new PixelmonEntity(level, this);
    }

    /** Takes the entity out of its level, e.g. back into the ball. */
    public void retrieve(String reason) {
        if (pixelmonEntity != null) {
            PixelmonEntity entity = pixelmonEntity;
            pixelmonEntity = null;
            if (!entity.isRemoved()) {
                entity.discard();
            }
        }
    }

    // ---- flags, gender, shiny, egg ----

    public void addFlag(String flag) {
        flags.add(flag);
    }

    public boolean hasFlag(String flag) {
        return flags.contains(flag);
    }

    public void removeFlag(String flag) {
        flags.remove(flag);
    }

    public Set<String> getFlags() {
        return flags;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender == null ? Gender.NONE : gender;
    }

    /** Shiny is the palette "shiny". */
    public boolean isShiny() {
        return Palette.SHINY.equalsIgnoreCase(palette);
    }

    public void setShiny(boolean shiny) {
        if (shiny) {
            palette = Palette.SHINY;
        } else if (isShiny()) {
            palette = Palette.NONE;
        }
    }

    public void setShiny() {
        setShiny(true);
    }

    /** True when the flag "unbreedable" is set. */
    public boolean isUnbreedable() {
        return hasFlag("unbreedable");
    }

    public boolean isEgg() {
        return egg;
    }

    public void makeEgg() {
        retrieve("Egg");
        egg = true;
        eggCycles = Math.max(eggCycles, 1);
    }

    public int getEggCycles() {
        return eggCycles;
    }

    public void setEggCycles(int eggCycles) {
        this.eggCycles = Math.max(0, eggCycles);
    }

    // ---- stats ----

    public EVStore getEVs() {
        return evs;
    }

    public IVStore getIVs() {
        return ivs;
    }

    public int getDynamaxLevel() {
        return dynamaxLevel;
    }

    public void setDynamaxLevel(int dynamaxLevel) {
        this.dynamaxLevel = Math.max(0, Math.min(10, dynamaxLevel));
    }

    public int getFriendship() {
        return friendship;
    }

    public void setFriendship(int friendship) {
        this.friendship = Math.max(0, Math.min(MAX_FRIENDSHIP, friendship));
    }

    /** Nothing here reads the bonus stats back, so they are not kept. */
    public void setBonusStats(BonusStats bonusStats) {
    }

    // ---- nickname ----

    /** The nickname, or null when there is none. */
    public Component getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null || nickname.isEmpty() ? null : Component.literal(nickname);
    }

    public void setNickname(Component nickname) {
        this.nickname = nickname;
    }

    public void removeNickname() {
        this.nickname = null;
    }

    // ---- ribbons and nature ----

    public void addRibbon(RibbonType type) {
        if (type != null) {
            ribbons.add(new Ribbon(type));
        }
    }

    public List<Ribbon> getRibbons() {
        return ribbons;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        if (nature != null) {
            this.nature = nature;
        }
    }

    /** The nature a mint gave: always null, no mint is used here. */
    public Nature getMintNature() {
        return null;
    }

    // ---- palette, form size ----

    /** True if the current form has a palette with this name (case-insensitive). */
    public boolean hasPalette(String name) {
        return name != null && form.hasPalette(name);
    }

    public boolean isPalette(String name) {
        return palette.equalsIgnoreCase(name);
    }

    /** Sets the palette name as given (null means "none"). */
    public void setPalette(String name) {
        this.palette = name == null || name.isEmpty() ? Palette.NONE : name;
    }

    public boolean isDefaultPalette() {
        return Palette.NONE.equalsIgnoreCase(palette);
    }

    public Palette getPalette() {
        Palette p = form.getPalette(palette);
        return p != null ? p : new Palette(palette);
    }

    /** The size in centimetres. */
    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    // ---- moves and ability ----

    /** Up to four moves drawn from Tackle and the moves of the form's types. */
    public void rerollMoveset() {
        List<Move> pool = new ArrayList<>();
        pool.add(AttackRegistry.TACKLE);
        for (Holder<Type> t : form.getTypes()) {
            for (Move m : AttackRegistry.getMovesOfType(t.value())) {
                if (!pool.contains(m)) {
                    pool.add(m);
                }
            }
        }
        Collections.shuffle(pool, ThreadLocalRandom.current());
        Moveset fresh = new Moveset();
        for (int i = 0; i < 4 && i < pool.size(); i++) {
            fresh.set(i, new Attack(pool.get(i)));
        }
        moveset = fresh;
    }

    public Moveset getMoveset() {
        return moveset;
    }

    /** Back to the form's first normal ability. */
    public void resetAbility() {
        ability = defaultAbility(form);
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    /** The ability, or null. */
    public Ability getAbility() {
        return ability;
    }

    public boolean hasHiddenAbility() {
        return ability != null && ability.equals(form.getHiddenAbility());
    }

    // ---- data, items, ball, status ----

    /** Extra data that stays with the Pokémon (copied by PokemonFactory.copy). */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        this.heldItem = stack == null ? ItemStack.EMPTY : stack;
    }

    /** The ball it was caught in (a Poké Ball unless set). */
    public PokeBall getBall() {
        if (ball == null) {
            ball = PokeBallRegistry.POKE_BALL.getValueUnsafe();
        }
        return ball;
    }

    public void setBall(PokeBall ball) {
        this.ball = ball;
    }

    public void setPokerus(Pokerus pokerus) {
        this.pokerus = pokerus;
    }

    /** The Pokérus infection, or null. */
    public Pokerus getPokerus() {
        return pokerus;
    }

    /** A copy of every field except the entity link; the copy shares no mutable state with this Pokémon. */
    Pokemon copyData() {
        Pokemon c = new Pokemon(uuid, species);
        c.form = form;
        c.level = level;
        c.experience = experience;
        c.gender = gender;
        c.palette = palette;
        c.nature = nature;
        c.ivs = ivs.copy();
        c.evs = evs.copy();
        c.health = health;
        c.size = size;
        c.flags.addAll(flags);
        for (Ribbon r : ribbons) {
            c.addRibbon(r.getType().getValueUnsafe());
        }
        c.nickname = nickname;
        c.ball = ball;
        c.persistentData = persistentData.copy();
        c.moveset = moveset.copy();
        c.friendship = friendship;
        c.ownerUUID = ownerUUID;
        c.originalTrainerUUID = originalTrainerUUID;
        c.originalTrainer = originalTrainer;
        c.heldItem = heldItem.copy();
        c.ability = ability;
        c.dynamaxLevel = dynamaxLevel;
        c.pokerus = pokerus == null ? null : new Pokerus(pokerus.getType());
        c.egg = egg;
        c.eggCycles = eggCycles;
        c.intrinsicRolled = intrinsicRolled;
        return c;
    }

    @Override
    public String toString() {
        return "Pokemon[" + species.getName() + (form.getName().isEmpty() ? "" : "-" + form.getName()) + " Lv." + level
                + " " + uuid + "]";
    }
}
