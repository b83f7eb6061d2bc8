// Stand-in for Forge's Capability: one instance per capability type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
