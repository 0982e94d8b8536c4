/*
 * Runs the effect of one custom item once the player finishes using it and reports whether it took
 * effect. The stack is turned into an internal id through JannaItemRegistry, and flute-like ids
 * must first pass Flutes.canSummonHere. A switch on the id then calls the matching Flutes method
 * or drops a random item from a box. Box ids always return true, while four known ids and any
 * unknown id return false.
 */
package nrw.janna.pixelmagics;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class EatFinish_ItemHandler {

    public static boolean handleFinish(ServerPlayer player, ItemStack stack) {
        String internalID = JannaItemRegistry.getJannaItemName(stack);
        
        // An empty id means the stack is not one of these items, so nothing runs.
        if (internalID.isEmpty()) {
            return false; // Kein Item gemerkt (z.B. Normales Minecraft Item)
        }

        // Prüfung: Ist der Spieler am richtigen Ort?
        // isSummoningItem ist eine kleine Hilfsmethode am Ende dieser Datei
        if (isSummoningItem(internalID) && !Flutes.canSummonHere(player)) {
            // The check matches any id containing "flute", so flutebox and specialflutebox are
            // refused here as well as the flutes. Pokeflute is the only exemption.
            return false;
        }

        boolean success = false;
        // The nine regional flutes pass region numbers 1 to 9 in the order listed, for example
        // "johtoflute" passes 2.
        switch (internalID) {
        
	        case "kantoflute": 	success = Flutes.spawnFromRegion(player,1); break;
	        
	        case "johtoflute": 	success = Flutes.spawnFromRegion(player,2); break;
	        
	        case "hoennflute": 	success = Flutes.spawnFromRegion(player,3); break;
			
	        case "sinnohflute": success = Flutes.spawnFromRegion(player,4); break;
	        
	        case "unovaflute": 	success = Flutes.spawnFromRegion(player,5); break;
	        
	        case "kalosflute": 	success = Flutes.spawnFromRegion(player,6); break;
	        
	        case "alolaflute": 	success = Flutes.spawnFromRegion(player,7); break;
	        
	        case "galarflute": 	success = Flutes.spawnFromRegion(player,8); break;
	        
	        case "paldeaflute": success = Flutes.spawnFromRegion(player,9); break;

	        case "cynthiaflute": success = Flutes.spawnUnknownEntity(player); break;
	        
	        case "prideflute": 	success = Flutes.spawnSpecialSkin(player); break;
	
	        case "jannaflute": 	success = Flutes.spawnLegendary(player); break;
	
	        case "bossflute": 	success = Flutes.spawnBoss(player); break;
	        
	        case "pokeflute": 	success = Flutes.pokefluteLogic(player); break;

	        // Boxen: Sie "erzeugen" primär Drops (Always True)
	        case "couponbox": 
	            JannaItemRegistry.spawnDrop(player, JannaItemRegistry.getRandomCoupon());
	            success = true; 
	            break;
	            
	        case "flutebox":
	            JannaItemRegistry.spawnDrop(player, JannaItemRegistry.getRandomFlute());
	            success = true; 
	            break;
	            
	        case "specialflutebox":
	            JannaItemRegistry.spawnDrop(player, JannaItemRegistry.getRandomSpecialFlute());
	            success = true; 
	            break;

	        // These four ids have no action yet and leave success false, just like an unknown id.
	        case "pridefirework":
		        
		        break;
		        
	        case "ribbon": 
		        
		        break;
		        
	        case "stormwand":
		        
		        break;
		        
	        case "jannageddon": 
		        
		        break;
		

            default:
                // Unbekanntes Item
                success = false;
                break;
        }

        return success;
    }
    
    // Hilfsmethode, um zu entscheiden, ob am blockierten Ort gesperrt werden soll
    public static boolean isSummoningItem(String id) {
        // Alles was "flute" enthält, außer eben Pokéflute (ist ja nur Mechanik)
        return id.contains("flute") && !id.equals("pokeflute");
    }
}
