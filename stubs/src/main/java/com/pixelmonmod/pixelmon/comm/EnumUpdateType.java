// Stand-in for Pixelmon's entity update kinds: only what the mod names.
package com.pixelmonmod.pixelmon.comm;

public enum EnumUpdateType {
    Nickname
}
