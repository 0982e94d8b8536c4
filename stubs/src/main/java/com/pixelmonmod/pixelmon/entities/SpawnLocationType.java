// Stand-in for Pixelmon's spawn location types: only what the mod names, plus the default.
package com.pixelmonmod.pixelmon.entities;

public enum SpawnLocationType {
    LAND, AIR
}
