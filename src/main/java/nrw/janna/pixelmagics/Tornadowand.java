/*
 * Drives two held-item powers for a server player: a tornado that pulls nearby wild Pixelmon and
 * loose item drops into a rising orbit around the player, and a rain of fire-charge snowballs
 * whose burst pushes and burns living things. applyTornado and spawnArmageddonFireballs gate
 * themselves on the server tick count, take durability from the main-hand item, and then send
 * particles, sound, effects and new velocities. AMAGEDDON applies one burst around a position,
 * skipping the snowball's owner. The particle helpers keep no state: every moving shape comes from
 * game time, so repeated calls animate it.
 */
package nrw.janna.pixelmagics;

import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.init.registry.EffectRegistration;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Tornadowand {
    /**
     * Places eight dust puffs on a circle of radius 1.5 around the player, 45 degrees apart. The
     * ring turns 0.2 radians per game tick, and each puff bobs on its own sine phase between 0.4
     * and 2.7 blocks above the feet.
     */
    public static void spawnTornadoParticles(ServerPlayer player) {
		// The pattern match skips any level that is not a ServerLevel, because only ServerLevel
		// can send particle packets.
		if (player.level() instanceof ServerLevel level) {
			long gameTime = level.getGameTime();
			// Staubpartikel-Optionen (helles Windgrau)
			DustParticleOptions windDust = new DustParticleOptions(new Vector3f(0.9F, 0.95F, 0.9F), 0.7F);
			
			// Spiral-Parameter
			int numberOfParticles = 8;
			double spiralHeight = 2.3; // Höhe des Tornados
			double spiralRadius = 1.5; // Basisradius des Tornados
			double spiralSpeed = 0.2;
			
			// Partikel entlang mehrerer Spiralarme
			for (int i = 0; i < numberOfParticles; i++) {
				// Example: at game tick 10 with i = 2, angle = 10*0.2 + 2π*2/8 = 2 + π/2 ≈ 3.57
				// radians.
				double angle = gameTime * spiralSpeed + (2 * Math.PI * i / numberOfParticles);
				// Position
				double px = player.getX() + Math.cos(angle) * spiralRadius;
				double pz = player.getZ() + Math.sin(angle) * spiralRadius;
				double py = player.getY() + (Math.sin(gameTime * 0.1 + i) + 1) * (spiralHeight/2) + 0.4;
				
				level.sendParticles(
					windDust,
					px, py, pz,
					2,           // count
					0.03, 0.04, 0.03, // offset x/y/z
					0.01        // speed
					);
				}
		}
	}
	
	public static void applyTornado(ServerPlayer player) {
		if (player.level() instanceof ServerLevel level) {
			// The later sound and effect checks use the same counter. Because 9 and 60 are
			// multiples of 3, they still fire on every 9th and 60th tick.
			if (level.getServer().getTickCount() % 3 != 0) return;
			
			ItemStack heldItem = player.getMainHandItem();
			String itemName = JannaItemRegistry.getJannaItemName(heldItem);
			// An empty name means the held stack is not one of the mod's registered items, so the
			// method returns before any durability is taken.
			if (itemName.isEmpty()) return;
			
			// The upper bound of nextInt is exclusive, so each run costs 960 to 969 durability.
			// This happens before the use-time check below, so even short uses wear the item.
			heldItem.hurtAndBreak(ThreadLocalRandom.current().nextInt( 960,970), player, EquipmentSlot.MAINHAND);
			if (player.getTicksUsingItem() < 10) return;
			
			// Parameter
			double radius = 70.0; // Horizontaler Wirkungsradius
			
			// Wirbel-VFX anzeigen
			spawnTornadoParticlesArea(player);
			spawnTornadoParticles(player);
			
			// Optional: Tornado-Sound abspielen
			if (level.getServer().getTickCount() % 9 == 0) { // Nicht jeden Tick, um Spam zu vermeiden
				player.level().playSound(null, player.blockPosition(),
										SoundEvents.HORSE_BREATHE, // Windgeräusch
										SoundSource.PLAYERS, 1.2f, 0.6f);
			}
			
			if (level.getServer().getTickCount() % 60 == 0) { // Nicht jeden Tick, um Spam zu vermeiden
				// Avoidance lasts 100 ticks and is renewed every 60, so with steady use it is
				// refreshed before it runs out.
				player.addEffect(new MobEffectInstance(EffectRegistration.AVOIDANCE, 100, 0, false, false, false));
			}
			// A. SUCHE NACH EINTRÄGEN (Der Aufsauge-Effekt)
			List<Entity> entities = level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(radius), e -> {
				// The search box is the player's bounding box grown by 70 on every axis, so it is
				// a cube, not a circle. Only entities under open sky pass. Pixelmon must be
				// unowned, not in battle and carry no tags at all, which also excludes Pixelmon
				// tagged "training" by TrainingCamp. Items pass only when getTarget is null.
				// Everything else, players included, is rejected.
				if(!ModFile.isOpenSky(level, e.blockPosition())) return false;
				if (e instanceof PixelmonEntity poke) {
					return !poke.hasOwner() && !BattleRegistry.inBattle(poke) && poke.getTags().isEmpty();
				}
				if (e instanceof ItemEntity item) {
					return item.getTarget() == null;
				}
				return false;
			});
			long time = level.getGameTime(); // Für zeitbasierte Schwankungen
			for (Entity entity : entities) {
				double dx = entity.getX() - player.getX();
				double dz = entity.getZ() - player.getZ();
				// Only horizontal distance is used, so height never changes the ring an entity is
				// assigned to.
				double currentDist = Math.sqrt(dx*dx + dz*dz);
				// 1. Dynamischer Schwierigkeitsgrad (0.0 am Zentrum, 1.0 am Rand)
				double distFactor = Math.min(1.0, currentDist / radius);
				// 2. Orbit-Rotation
				// Basis-Geschwindigkeit 0.55, nach außen langsamer
				double currentAngle = Math.atan2(dz, dx);
				// Example: at 35 blocks, distFactor = 0.5 and the entity advances 0.55 - 0.125 =
				// 0.425 radians per run.
				double rotationSpeed = 0.55 - (distFactor * 0.25); // Schneller innen, langsamer außen
				double nextAngle = currentAngle + rotationSpeed;
				// 3. Schwebrings-Distanz mit Gegenwind
				// Items fliegen enger, Pixelmon halten Distanz wegen "Wind"
				double minSafeDist = (entity instanceof ItemEntity) ? 2.3 : 3.3;
				// Each run draws the target 0.3 blocks inward, down to a floor of 2.3 for items or
				// 3.3 for other entities. For example, 35 becomes 34.7.
				double targetDist = Math.max(minSafeDist, currentDist - 0.3);
				
				double targetX = player.getX() + Math.cos(nextAngle) * targetDist;
				double targetZ = player.getZ() + Math.sin(nextAngle) * targetDist;
				// 4. Dynamische Höhe & Auftrieb (Das Zielgebiet)
				// Items bei 1.5, Pixelmon bei 2.5 als Basis
				double baseHeight = (entity instanceof ItemEntity) ? 1.5 : 2.5;
				// The range makes the target height reach 30 blocks above the player at the
				// 70-block edge. Example: a Pixelmon at 35 blocks aims for 2.5 + 0.5*27.5 = 16.25
				// blocks up.
				double heightRange = 30.0 - baseHeight; 
				
				// Höhe wächst mit Distanz
				double targetY = player.getY() + baseHeight + (distFactor * heightRange);
				// Dynamische Schwebung im Ring:
				// Wir nutzen die Spielzeit (time) und Entity-ID für eine lebendige Welle
				double updraftForce = Math.sin(time * 0.15 + entity.getId()) * 0.7;
				// Adding the entity id to the phase makes neighbouring entities bob out of step,
				// by up to ±0.7 blocks.
				targetY += updraftForce;
				// 6. Steuerung & Physik
				// Lerp 0.1 sorgt für das "Weiche" des Windes
				double lerp = 0.1; 
				double waterExtraLift = entity.isInWater() ? 0.25 : 0.0;
				
				// Only a tenth of the gap becomes velocity. An entity 10 blocks below its target
				// gets 1.0 upward, plus 0.25 if it is in water.
				double velX = (targetX - entity.getX()) * lerp;
				double velY = (targetY - entity.getY()) * lerp + waterExtraLift;
				double velZ = (targetZ - entity.getZ()) * lerp;
				// 7. Anti-Sky-Garbage (Suction-Burst)
				// Fliegt etwas höher als 16 Blöcke über den Spieler, ziehen wir es wieder runter
				double yDiff = entity.getY() - player.getY();
				// Example: 20 blocks above the player gives a pull-down of (20 - 16) * 0.05 = 0.2.
				// This counters the lift toward outer targets that sit higher than 16.
				if (yDiff > 16.0) {
					double pullDown = (yDiff - 16.0) * 0.05;
					velY -= pullDown;
				}
				entity.setDeltaMovement(velX, velY, velZ);
				// Fall distance is cleared on every run, so height already gained in the orbit
				// does not add to a later fall.
				entity.fallDistance = 0;
				
				// Items get no cloud or effects; only the living entities among the matches do.
				// Amplifier 3 means level IV of each effect.
				if (entity instanceof LivingEntity livingEntity) {
					spawnEntityWindCloud(livingEntity);
					livingEntity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 85, 3, false, false, false));
					livingEntity.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 20, 3, false, false, false));
					livingEntity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 3, false, false, false));
				}
				// Flags the entity so the motion just set is sent to clients.
				entity.hurtMarked = true;
			}
		}
    }
	
	/**
	 * Runs on every 7th server tick. There is no use-time check here, so each passing call costs
	 * 3000 to 3299 durability. The first position set only feeds particles; the second spawns the
	 * snowballs.
	 */
	public static void spawnArmageddonFireballs(ServerPlayer player) {
		ServerLevel level = player.serverLevel();
		if (level.getServer().getTickCount() % 7 != 0) return;
		ItemStack heldItem = player.getMainHandItem();
		String itemName = JannaItemRegistry.getJannaItemName(heldItem);
		if (itemName.isEmpty()) return;
		
		heldItem.hurtAndBreak(ThreadLocalRandom.current().nextInt(3000, 3300), player, EquipmentSlot.MAINHAND);
		for (BlockPos blockPos : ModFile.getRNGPosInAreaAbove(player, 45, 500)) {
			double x = blockPos.getX();
			double y = blockPos.getY();
			double z = blockPos.getZ();
			
			// Each position gets a flame 0 to 29 blocks higher. Ash appears with 30% chance, lava
			// with 10% and orange dust with 5%, each at its own random height.
			level.sendParticles(ParticleTypes.FLAME, x, y + ThreadLocalRandom.current().nextInt(0,30), z, 1,
			0.1, 0.1, 0.1, 0.05);
			if (level.random.nextFloat() < 0.3f) {
				level.sendParticles(ParticleTypes.ASH, x, y + ThreadLocalRandom.current().nextInt(0,30), z, 1,
				0.5, 0.5, 0.5, 0.02);
			}
			if (level.random.nextFloat() < 0.1f) {
				level.sendParticles(ParticleTypes.LAVA, x, y + ThreadLocalRandom.current().nextInt(0,30), z, 1,
				0.1, 0.1, 0.1, 0.0);
			}
			if (level.random.nextFloat() < 0.05f) {
				DustParticleOptions glow = new DustParticleOptions(
				new Vector3f(1.0f, 0.6f, 0.0f), 1.0f );
				level.sendParticles(glow, x, y + ThreadLocalRandom.current().nextInt(0,30), z, 1, 0, 0, 0, 0);
			}
		}
		for (BlockPos blockPos : ModFile.getRNGPosInAreaAbove(player, 40, 10)) {
			Snowball fireball = new Snowball(EntityType.SNOWBALL, level);
			// The owner set here is what AMAGEDDON uses to spare the caster. The tag marks the
			// snowball as one of these shots.
			fireball.setOwner(player);
			fireball.setItem(Items.FIRE_CHARGE.getDefaultInstance());
			fireball.setGlowingTag(true);
			// Spawns 29 or 30 blocks above the chosen position.
			fireball.setPos(blockPos.getX(),
			blockPos.getY() + ThreadLocalRandom.current().nextInt(29, 31),
			blockPos.getZ());
			// Drift lies in [-0.3, 0.7), so it leans toward positive X and Z; a roll of 0.3 gives
			// zero drift. shoot normalises the direction and scales it by 0.1, so the drop starts
			// slow.
			double driftX = (level.random.nextDouble() - 0.3);
			double driftZ = (level.random.nextDouble() - 0.3);
			fireball.shoot(driftX, -0.5, driftZ, 0.1f, 0.1f);
			fireball.addTag("ArmageddonFire");
			level.addFreshEntity(fireball);
		}
	}
	
	/**
	 * The search box is a cube with half-size effectRadius. The distance check below narrows it to
	 * a sphere. Valid targets are players, Enemy monsters, Pixelmon not in battle, and animals
	 * that are not tamed tamables. Because && binds tighter than ||, the Pixelmon clause is a
	 * separate alternative.
	 */
	public static void AMAGEDDON(Snowball fireball, Level level, Vec3 pos, float effectRadius) {
		List<LivingEntity> targets = level.getEntitiesOfClass(
			LivingEntity.class,
			new AABB(pos, pos).inflate(effectRadius)
		);
		for (LivingEntity victim : targets) {
			boolean isValidTarget =
			   victim instanceof Player
			|| victim instanceof Enemy
			|| victim instanceof PixelmonEntity && !BattleRegistry.inBattle((PixelmonEntity) victim)
			|| (victim instanceof Animal animal && (!(animal instanceof TamableAnimal tameable) || !tameable.isTame()));
			if (victim == fireball.getOwner() || !isValidTarget) continue;
			
			double distance = victim.position().distanceTo(pos);
			
			if (distance <= effectRadius) {
				Vec3 moveVec = victim.position().subtract(pos);
				double jitter = 0.3;
				moveVec = new Vec3(
					moveVec.x + (level.random.nextDouble() - 0.5) * jitter,
					moveVec.y,
					moveVec.z + (level.random.nextDouble() - 0.5) * jitter
				).normalize();

				// The push falls off linearly with distance. Example: radius 4 at distance 1 gives
				// 1.9 * 0.75 = 1.425, and a victim at the edge gets 0. The upward jump of 0.5 to
				// 1.0 does not depend on distance. The direction is normalised with its vertical
				// part included, so a victim above the burst is pushed less sideways.
				double strength = 1.9 * (1.0 - distance / effectRadius);
				double yJump = 0.5 + level.random.nextDouble() * 0.5;
				victim.setDeltaMovement(moveVec.x * strength, yJump, moveVec.z * strength);
				victim.hurtMarked = true;
				
				// After ignition, Enemy victims take 2 damage, while others get 10 ticks of
				// regeneration at amplifier 9. Every valid victim then takes a further 0.01 hit.
				victim.setRemainingFireTicks(50);
				
				// **Differenzierte Wirkung**
				if (victim instanceof Enemy) {
					// Monster bekommen wirklich Schaden
					victim.hurt(level.damageSources().generic(), 2.0f);
				} else {
					// Alle anderen bekommen nur kurzzeitigen Regeneration-Boost
					victim.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 10, 9, false, false, false));
				}
				// kleiner visueller Impuls
				victim.hurt(level.damageSources().generic(), 0.01f);
			}
		}
	}
	
	//Visueller Hurricane Schweif Player
	public static void spawnTornadoParticlesArea(ServerPlayer player) {
		// Casts without checking, so the player must be in a ServerLevel.
		ServerLevel level = (ServerLevel) player.level();
		long time = level.getGameTime();
		
		double[] layers = {10, 20, 30, 40, 50, 60, 70};
		// Seven rings, 10 to 70 blocks out. The outer rings get more particles because they are
		// longer.
		int[] counts =    {4,  6,  9,  13, 17, 22, 28}; // Dichte am Rand (70m)
		
		for (int i = 0; i < layers.length; i++) {
			double currentRadius = layers[i];
			int particleCount = counts[i];
			
			// Berechnung der Höhe basierend auf dem Tornado-Radius
			// Bei 10m -> Grundhöhe ~7-8. Bei 70m -> Maxhöhe ~30.
			double distFactor = currentRadius / 70.0;
			// Example: the 10-block ring sits about 7.7 blocks up and the 70-block ring 30 blocks
			// up.
			double height = 4.0 + (distFactor * 26.0); 

			for (int j = 0; j < particleCount; j++) {
				// Drehwinkel über die Zeit, mit distanzabhängigem Versatz und etwas Zufall
				double angle = (time * 0.4) + (distFactor * 8.0) + (level.random.nextDouble() * 0.8);
				
				double x = player.getX() + Math.cos(angle) * currentRadius;
				double z = player.getZ() + Math.sin(angle) * currentRadius;
				double y = player.getY() + height;

				level.sendParticles(ParticleTypes.CLOUD, x, y, z, 
									2, 0.5, 0.4, 0.5, 0.05);

				// POOF is added to about half of the points.
				if (level.random.nextBoolean()) {
					level.sendParticles(ParticleTypes.POOF, x, y, z, 
										1, 0.3, 0.3, 0.3, 0.01);
				}
			}
		}
		// A smoke column rises from the player's feet.
		level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, 
							player.getX(), player.getY(), player.getZ(), 
							2, 0.5, 0.9, 0.5, 0.08);
	}
	
	// Separate Methode für Wolken basierend auf Entity-Position
	public static void spawnEntityWindCloud(Entity entity) {
		if (entity.level() instanceof ServerLevel sl) {
			Vec3 vel = entity.getDeltaMovement();
			
			// Ein kleiner Versatz nach "hinten", damit die Wolke hinter dem Entity bleibt
			double trailX = entity.getX() - (vel.x * 1.5);
			double trailY = entity.getY() - 0.2; // leicht unter den Füßen/Mitte
			double trailZ = entity.getZ() - (vel.z * 1.5);
			
			// Wind-Schweif Partikel
			sl.sendParticles(ParticleTypes.CLOUD, 
							trailX, trailY, trailZ, 
							2, 0.2, 0.1, 0.2, 0.01);
							
			// Entities in water also get splash particles.
			if (entity.isInWater()) {
				sl.sendParticles(ParticleTypes.SPLASH, entity.getX(), entity.getY(), entity.getZ(), 
								4, 0.2, 0.2, 0.2, 0.1);
			}
		}
	}
	
}
