/*
 * Asks a remote endpoint for the latest mod version off the server thread. When that version
 * differs, it logs a banner and tells eligible online players. update sends an async GET, parses a
 * 200 response as a JSON object and hands it to applyJson. Other status codes are dropped
 * silently, while exceptions and the 4-second overall timeout are logged. applyJson posts the
 * player messages to the server thread.
 */
package nrw.janna.pixelmagics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class UpdateChecker {
	
    /**
     * One client is shared by every check, with a 5-second connect limit.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder()
		.connectTimeout(Duration.ofSeconds(5))
		.build();
	
	public static void update() {
        HttpRequest request = HttpRequest.newBuilder()
            .uri(URI.create(System.getProperty("pixelmagics.update.url", "https://api.modhost.example/")))
			.header("User-Agent", "PixelMagics-NeoForge/"+ModFile.getModVersion())
			.header("X-API-Key", "YOUR_API_KEY")
            .header("Accept", "application/json")
			.timeout(Duration.ofSeconds(5)) // Fallback-Timeout
            .GET()
            .build();
        // The endpoint comes from the system property "pixelmagics.update.url", with a fallback.
        // orTimeout fails the chain after 4 seconds, before the request's own 5-second timeout.
        CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString())
            .thenApply(response -> {
			// Returning null makes the next stage skip applyJson.
			if (response.statusCode() != 200) return null;
			// A body that is not a JSON object throws here, and exceptionally logs it.
			return JsonParser.parseString(response.body()).getAsJsonObject();
		})
            .thenAccept(json -> {
            if (json != null) {
				applyJson(json);
			}
		})
            .orTimeout(4, TimeUnit.SECONDS)
            .exceptionally(ex -> {
			// Only the exception message is logged, not the stack trace.
			ModFile.LOGGER.error("Network Error or Timeout: " + ex.getMessage());
			return null;
		});
    }
	
	
	private static void applyJson(JsonObject json) {
		try {
			String version = "";
			if(json.has("version")) version = json.get("version").getAsString();
			// A missing field leaves "", so it is ignored like any version of 3 or fewer
			// characters.
			if(version.length() <= 3) {
				return;
			}
			
			// Any difference, ignoring case, counts as an update, even if the remote version is
			// older.
			if(!ModFile.getModVersion().equalsIgnoreCase(version)) {
				// Version is not steady, there is an update
				ModFile.LOGGER.error("========================================");
				ModFile.LOGGER.warn(" NEW PIXELMAGICS VERSION AVAILABLE: " + version);
				ModFile.LOGGER.warn(" ░ https://www.modhost.example/ ░ ");
				ModFile.LOGGER.error("========================================");
				
				// Only creative or admin players online at that moment are told, on the server thread.
				final String newVersion = version;
				ServerLifecycleHooks.getCurrentServer().execute(() -> {
					for(ServerPlayer player : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers()) {
						if(player.isCreative() || ModFile.isAdminOrJanna(player)) {
							player.sendSystemMessage(Component.literal("§d§l[Update!] §e§lA New PixelMagics NeoForge Version is available: §6§l" + newVersion), false);
						}
					}
				});
			}
			
		} catch (Exception e) {
			// Also catches a "version" field that is not a string.
			ModFile.LOGGER.error("Error getting Version Informations: " + e.getMessage());
		}
	}
}
