// Stand-in for Minecraft 1.20.1's AbstractContainerMenu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    private int stateId;

    public int getStateId() { return stateId; }

    public int incrementStateId() { return ++stateId; }

    // Stands for sending the whole menu to the client again.
    public void sendAllDataToRemote() { incrementStateId(); }
}
