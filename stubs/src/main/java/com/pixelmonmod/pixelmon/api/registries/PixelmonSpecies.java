// Stand-in for the Pokémon host's PixelmonSpecies: a small made-up species table and random picks from it.
package com.pixelmonmod.pixelmon.api.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.egg.EggGroup;
import com.pixelmonmod.pixelmon.api.pokemon.growth.GrowthData;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.ExperienceGroup;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;

/**
 * Builds this stub's species list while the class initialises, by parsing each row: register
 * splits it keeping trailing empty fields, adds a base form with an empty name, then one form per
 * extra entry that shares the base stats and differs only in name, types and mega flag, and
 * appends the species to ALL in declaration order. The height in metres becomes a mean in
 * centimetres with a tenth of it as spread. Lookups and random picks scan ALL.
 */
public final class PixelmonSpecies {
    private static final List<Species> ALL = new ArrayList<>();

    /*
     * One row per species: dex | name | types | catch rate | base exp | experience group | egg groups |
     * base HP | height in metres | percent male (-1 genderless) | abilities | hidden ability | extra palettes |
     * L legendary, M mythical, U ultra beast | extra forms as name:types[:mega].
     * The data is a small sample written from general game knowledge, enough for the stand-in.
     */
    public static final RegistryValue<Species> MISSINGNO = register("0|MissingNo|normal|29|1|medium_fast||33|3.0|-1|None||||");
    public static final RegistryValue<Species> BULBASAUR = register("1|Bulbasaur|grass/poison|45|64|medium_slow|monster/grass|45|0.7|87.5|Overgrow|Chlorophyll|||");
    public static final RegistryValue<Species> CHARMANDER = register("4|Charmander|fire|45|62|medium_slow|monster/dragon|39|0.6|87.5|Blaze|Solar Power|||");
    public static final RegistryValue<Species> CHARIZARD = register("6|Charizard|fire/flying|45|240|medium_slow|monster/dragon|78|1.7|87.5|Blaze|Solar Power|||mega_x:fire/dragon:mega,mega_y:fire/flying:mega");
    public static final RegistryValue<Species> SQUIRTLE = register("7|Squirtle|water|45|63|medium_slow|monster/water1|44|0.5|87.5|Torrent|Rain Dish|||");
    public static final RegistryValue<Species> PIDGEOT = register("18|Pidgeot|normal/flying|45|216|medium_slow|flying|83|1.5|50|Keen Eye|Big Pecks|||");
    public static final RegistryValue<Species> PIKACHU = register("25|Pikachu|electric|190|112|medium_fast|field/fairy|35|0.4|50|Static|Lightning Rod|rainbow,strike||");
    public static final RegistryValue<Species> MEOWTH = register("52|Meowth|normal|255|58|medium_fast|field|40|0.4|50|Pickup,Technician|Unnerve|||alolan:dark,galarian:steel");
    public static final RegistryValue<Species> GENGAR = register("94|Gengar|ghost/poison|45|250|medium_slow|amorphous|60|1.5|50|Cursed Body||||mega:ghost/poison:mega");
    public static final RegistryValue<Species> MAGIKARP = register("129|Magikarp|water|255|40|slow|water2/dragon|20|0.9|50|Swift Swim|Rattled|||");
    public static final RegistryValue<Species> DITTO = register("132|Ditto|normal|35|101|medium_fast|ditto|48|0.3|-1|Limber|Imposter|||");
    public static final RegistryValue<Species> EEVEE = register("133|Eevee|normal|45|65|medium_fast|field|55|0.3|87.5|Run Away,Adaptability|Anticipation|rainbow,strike||");
    public static final RegistryValue<Species> VAPOREON = register("134|Vaporeon|water|45|184|medium_fast|field|130|1.0|87.5|Water Absorb|Hydration|rainbow||");
    public static final RegistryValue<Species> JOLTEON = register("135|Jolteon|electric|45|184|medium_fast|field|65|0.8|87.5|Volt Absorb|Quick Feet|rainbow||");
    public static final RegistryValue<Species> FLAREON = register("136|Flareon|fire|45|184|medium_fast|field|65|0.9|87.5|Flash Fire|Guts|rainbow||");
    public static final RegistryValue<Species> ARTICUNO = register("144|Articuno|ice/flying|3|290|slow|undiscovered|90|1.7|-1|Pressure|Snow Cloak||L|galarian:psychic/flying");
    public static final RegistryValue<Species> MEWTWO = register("150|Mewtwo|psychic|3|340|slow|undiscovered|106|2.0|-1|Pressure|Unnerve||L|mega_x:psychic/fighting:mega,mega_y:psychic:mega");
    public static final RegistryValue<Species> MEW = register("151|Mew|psychic|45|300|medium_slow|undiscovered|100|0.4|-1|Synchronize||rainbow|M|");
    public static final RegistryValue<Species> CHIKORITA = register("152|Chikorita|grass|45|64|medium_slow|monster/grass|45|0.9|87.5|Overgrow|Leaf Guard|||");
    public static final RegistryValue<Species> CYNDAQUIL = register("155|Cyndaquil|fire|45|62|medium_slow|field|39|0.5|87.5|Blaze|Flash Fire|||");
    public static final RegistryValue<Species> TOTODILE = register("158|Totodile|water|45|63|medium_slow|monster/water1|50|0.6|87.5|Torrent|Sheer Force|||");
    public static final RegistryValue<Species> ESPEON = register("196|Espeon|psychic|45|184|medium_fast|field|65|0.9|87.5|Synchronize|Magic Bounce|rainbow||");
    public static final RegistryValue<Species> UMBREON = register("197|Umbreon|dark|45|184|medium_fast|field|95|1.0|87.5|Synchronize|Inner Focus|rainbow||");
    public static final RegistryValue<Species> LUGIA = register("249|Lugia|psychic/flying|3|340|slow|undiscovered|106|5.2|-1|Pressure|Multiscale||L|");
    public static final RegistryValue<Species> HO_OH = register("250|Ho-Oh|fire/flying|3|340|slow|undiscovered|106|3.8|-1|Pressure|Regenerator|rainbow|L|");
    public static final RegistryValue<Species> CELEBI = register("251|Celebi|psychic/grass|45|300|medium_slow|undiscovered|100|0.6|-1|Natural Cure|||M|");
    public static final RegistryValue<Species> TREECKO = register("252|Treecko|grass|45|62|medium_slow|monster/dragon|40|0.5|87.5|Overgrow|Unburden|||");
    public static final RegistryValue<Species> TORCHIC = register("255|Torchic|fire|45|62|medium_slow|field|45|0.4|87.5|Blaze|Speed Boost|||");
    public static final RegistryValue<Species> MUDKIP = register("258|Mudkip|water|45|62|medium_slow|monster/water1|50|0.4|87.5|Torrent|Damp|||");
    public static final RegistryValue<Species> ZIGZAGOON = register("263|Zigzagoon|normal|255|56|medium_fast|field|38|0.4|50|Pickup,Gluttony|Quick Feet|||galarian:dark/normal");
    public static final RegistryValue<Species> GARDEVOIR = register("282|Gardevoir|psychic/fairy|45|259|slow|amorphous|68|1.6|50|Synchronize,Trace|Telepathy|rainbow,strike||mega:psychic/fairy:mega");
    public static final RegistryValue<Species> KYOGRE = register("382|Kyogre|water|3|335|slow|undiscovered|100|4.5|-1|Drizzle|||L|primal:water");
    public static final RegistryValue<Species> RAYQUAZA = register("384|Rayquaza|dragon/flying|45|340|slow|undiscovered|105|7.0|-1|Air Lock|||L|mega:dragon/flying:mega");
    public static final RegistryValue<Species> JIRACHI = register("385|Jirachi|steel/psychic|3|300|slow|undiscovered|100|0.3|-1|Serene Grace|||M|");
    public static final RegistryValue<Species> TURTWIG = register("387|Turtwig|grass|45|64|medium_slow|monster/grass|55|0.4|87.5|Overgrow|Shell Armor|||");
    public static final RegistryValue<Species> CHIMCHAR = register("390|Chimchar|fire|45|62|medium_slow|field/human_like|44|0.5|87.5|Blaze|Iron Fist|||");
    public static final RegistryValue<Species> PIPLUP = register("393|Piplup|water|45|63|medium_slow|water1/field|53|0.4|87.5|Torrent|Competitive|||");
    public static final RegistryValue<Species> LUCARIO = register("448|Lucario|fighting/steel|45|184|medium_slow|field/human_like|70|1.2|87.5|Steadfast,Inner Focus|Justified|strike||mega:fighting/steel:mega");
    public static final RegistryValue<Species> LEAFEON = register("470|Leafeon|grass|45|184|medium_fast|field|65|1.0|87.5|Leaf Guard|Chlorophyll|rainbow||");
    public static final RegistryValue<Species> GLACEON = register("471|Glaceon|ice|45|184|medium_fast|field|65|0.8|87.5|Snow Cloak|Ice Body|rainbow||");
    public static final RegistryValue<Species> DIALGA = register("483|Dialga|steel/dragon|3|340|slow|undiscovered|100|5.4|-1|Pressure|Telepathy||L|origin:steel/dragon");
    public static final RegistryValue<Species> GIRATINA = register("487|Giratina|ghost/dragon|3|340|slow|undiscovered|150|4.5|-1|Pressure|Telepathy||L|origin:ghost/dragon");
    public static final RegistryValue<Species> DARKRAI = register("491|Darkrai|dark|3|270|slow|undiscovered|70|1.5|-1|Bad Dreams|||M|");
    public static final RegistryValue<Species> ARCEUS = register("493|Arceus|normal|3|324|slow|undiscovered|120|3.2|-1|Multitype|||M|");
    public static final RegistryValue<Species> SNIVY = register("495|Snivy|grass|45|62|medium_slow|field/grass|45|0.6|87.5|Overgrow|Contrary|||");
    public static final RegistryValue<Species> TEPIG = register("498|Tepig|fire|45|62|medium_slow|field|65|0.5|87.5|Blaze|Thick Fat|||");
    public static final RegistryValue<Species> OSHAWOTT = register("501|Oshawott|water|45|62|medium_slow|field|55|0.5|87.5|Torrent|Shell Armor|||");
    public static final RegistryValue<Species> ZORUA = register("570|Zorua|dark|75|66|medium_slow|field|40|0.7|87.5|Illusion||||hisuian:normal/ghost");
    public static final RegistryValue<Species> RESHIRAM = register("643|Reshiram|dragon/fire|3|340|slow|undiscovered|100|3.2|-1|Turboblaze|||L|");
    public static final RegistryValue<Species> ZEKROM = register("644|Zekrom|dragon/electric|3|340|slow|undiscovered|100|2.9|-1|Teravolt|||L|");
    public static final RegistryValue<Species> KELDEO = register("647|Keldeo|water/fighting|3|290|slow|undiscovered|91|1.4|-1|Justified|||M|resolute:water/fighting");
    public static final RegistryValue<Species> CHESPIN = register("650|Chespin|grass|45|63|medium_slow|field|56|0.4|87.5|Overgrow|Bulletproof|||");
    public static final RegistryValue<Species> FENNEKIN = register("653|Fennekin|fire|45|61|medium_slow|field|40|0.4|87.5|Blaze|Magician|||");
    public static final RegistryValue<Species> FROAKIE = register("656|Froakie|water|45|63|medium_slow|water1|41|0.3|87.5|Torrent|Protean|||");
    public static final RegistryValue<Species> SYLVEON = register("700|Sylveon|fairy|45|184|medium_fast|field|95|1.0|87.5|Cute Charm|Pixilate|rainbow,strike||");
    public static final RegistryValue<Species> XERNEAS = register("716|Xerneas|fairy|45|340|slow|undiscovered|126|3.0|-1|Fairy Aura|||L|active:fairy");
    public static final RegistryValue<Species> YVELTAL = register("717|Yveltal|dark/flying|45|340|slow|undiscovered|126|5.8|-1|Dark Aura|||L|");
    public static final RegistryValue<Species> DIANCIE = register("719|Diancie|rock/fairy|3|300|slow|undiscovered|50|0.7|-1|Clear Body|||M|mega:rock/fairy:mega");
    public static final RegistryValue<Species> ROWLET = register("722|Rowlet|grass/flying|45|64|medium_slow|flying|68|0.3|87.5|Overgrow|Long Reach|||");
    public static final RegistryValue<Species> LITTEN = register("725|Litten|fire|45|64|medium_slow|field|45|0.4|87.5|Blaze|Intimidate|||");
    public static final RegistryValue<Species> POPPLIO = register("728|Popplio|water|45|64|medium_slow|water1/field|50|0.4|87.5|Torrent|Liquid Voice|||");
    public static final RegistryValue<Species> MIMIKYU = register("778|Mimikyu|ghost/fairy|45|167|medium_fast|amorphous|55|0.2|50|Disguise||rainbow||");
    public static final RegistryValue<Species> SOLGALEO = register("791|Solgaleo|psychic/steel|45|340|slow|undiscovered|137|3.4|-1|Full Metal Body|||L|");
    public static final RegistryValue<Species> LUNALA = register("792|Lunala|psychic/ghost|45|340|slow|undiscovered|137|4.0|-1|Shadow Shield|||L|");
    public static final RegistryValue<Species> NIHILEGO = register("793|Nihilego|rock/poison|45|285|slow|undiscovered|109|1.2|-1|Beast Boost|||U|");
    public static final RegistryValue<Species> MARSHADOW = register("802|Marshadow|fighting/ghost|3|300|slow|undiscovered|90|0.7|-1|Technician|||M|");
    public static final RegistryValue<Species> GROOKEY = register("810|Grookey|grass|45|62|medium_slow|field/grass|50|0.3|87.5|Overgrow|Grassy Surge|||");
    public static final RegistryValue<Species> SCORBUNNY = register("813|Scorbunny|fire|45|62|medium_slow|field/human_like|50|0.3|87.5|Blaze|Libero|||");
    public static final RegistryValue<Species> SOBBLE = register("816|Sobble|water|45|62|medium_slow|water1/field|50|0.3|87.5|Torrent|Sniper|||");
    public static final RegistryValue<Species> TOXTRICITY = register("849|Toxtricity|electric/poison|45|176|medium_slow|human_like|75|1.6|50|Punk Rock,Plus|Technician|||low_key:electric/poison");
    public static final RegistryValue<Species> ZACIAN = register("888|Zacian|fairy|10|335|slow|undiscovered|92|2.8|-1|Intrepid Sword|||L|crowned:fairy/steel");
    public static final RegistryValue<Species> ZAMAZENTA = register("889|Zamazenta|fighting|10|335|slow|undiscovered|92|2.9|-1|Dauntless Shield|||L|crowned:fighting/steel");
    public static final RegistryValue<Species> ZARUDE = register("893|Zarude|dark/grass|3|300|slow|undiscovered|105|1.8|-1|Leaf Guard|||M|");
    public static final RegistryValue<Species> SPRIGATITO = register("906|Sprigatito|grass|45|62|medium_slow|field/grass|40|0.4|87.5|Overgrow|Protean|||");
    public static final RegistryValue<Species> FUECOCO = register("909|Fuecoco|fire|45|62|medium_slow|field|67|0.4|87.5|Blaze|Unaware|||");
    public static final RegistryValue<Species> QUAXLY = register("912|Quaxly|water|45|62|medium_slow|flying/water1|55|0.5|87.5|Torrent|Moxie|||");
    public static final RegistryValue<Species> CERULEDGE = register("937|Ceruledge|fire/ghost|45|263|slow|human_like|75|1.6|50|Flash Fire|Weak Armor|||");
    public static final RegistryValue<Species> KORAIDON = register("1007|Koraidon|fighting/dragon|3|335|slow|undiscovered|100|2.5|-1|Orichalcum Pulse|||L|");
    public static final RegistryValue<Species> MIRAIDON = register("1008|Miraidon|electric/dragon|3|335|slow|undiscovered|100|3.5|-1|Hadron Engine|||L|");
    public static final RegistryValue<Species> PECHARUNT = register("1025|Pecharunt|poison/ghost|3|285|slow|undiscovered|88|0.3|-1|Poison Puppeteer|||M|");

    private PixelmonSpecies() {
    }

    private static RegistryValue<Species> register(String row) {
        String[] f = row.split("\\|", -1);
        int dex = Integer.parseInt(f[0]);
        String name = f[1];
        String flags = f[13];
        Species species = new Species(dex, name, flags.contains("L"), flags.contains("M"), flags.contains("U"));
        int catchRate = Integer.parseInt(f[3]);
        int baseExp = Integer.parseInt(f[4]);
        ExperienceGroup group = ExperienceGroup.valueOf(f[5].toUpperCase(Locale.ROOT));
        List<EggGroup> eggGroups = new ArrayList<>();
        for (String e : split(f[6], "/")) {
            eggGroups.add(EggGroup.fromKey(e));
        }
        int baseHp = Integer.parseInt(f[7]);
        double meanCm = Double.parseDouble(f[8]) * 100.0;
        GrowthData growth = new GrowthData(meanCm, meanCm * 0.1, 0.5, 2.0);
        double male = Double.parseDouble(f[9]);
        List<String> abilities = split(f[10], ",");
        String hidden = f[11].isEmpty() ? null : f[11];
        List<String> palettes = split(f[12], ",");
        species.addForm(new Stats(species, "", types(f[2]), catchRate, baseExp, group, eggGroups, palettes, growth,
                baseHp, abilities, hidden, false, male));
        for (String form : split(f[14], ",")) {
            String[] p = form.split(":");
            boolean mega = p.length > 2 && p[2].equals("mega");
            species.addForm(new Stats(species, p[0], types(p[1]), catchRate, baseExp, group, eggGroups, palettes,
                    growth, baseHp, abilities, hidden, mega, male));
        }
        ALL.add(species);
        return RegistryValue.of(name.toLowerCase(Locale.ROOT), species);
    }

    private static List<String> split(String s, String sep) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(java.util.regex.Pattern.quote(sep))) {
            if (!part.isBlank()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static List<Type> types(String s) {
        List<Type> out = new ArrayList<>();
        for (String t : split(s, "/")) {
            out.add(Type.parse(t));
        }
        return out;
    }

    /** Every species of the table, MissingNo (dex 0) included, in dex order. */
    public static List<Species> getAll() {
        return Collections.unmodifiableList(ALL);
    }

    public static Optional<Species> fromDex(int dex) {
        for (Species s : ALL) {
            if (s.getDex() == dex) {
                return Optional.of(s);
            }
        }
        return Optional.empty();
    }

    /** Every species of one generation (1..9). */
    public static List<Species> getGeneration(int generation) {
        List<Species> out = new ArrayList<>();
        for (Species s : ALL) {
            if (s.getGeneration() == generation) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * A random species of the generation. Only generations 1 to 9 exist: any other number throws
     * IllegalArgumentException.
     */
    public static Optional<Species> getRandomFromGeneration(int generation) {
        if (generation < 1 || generation > 9) {
            throw new IllegalArgumentException("No such generation: " + generation);
        }
        List<Species> gen = getGeneration(generation);
        if (gen.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(gen.get(ThreadLocalRandom.current().nextInt(gen.size())));
    }

    /** A random legendary species (mythicals are not legendary). */
    public static Species getRandomLegendary() {
        List<Species> pool = new ArrayList<>();
        for (Species s : ALL) {
            if (s.isLegendary()) {
                pool.add(s);
            }
        }
        return pool.get(ThreadLocalRandom.current().nextInt(pool.size()));
    }
}
