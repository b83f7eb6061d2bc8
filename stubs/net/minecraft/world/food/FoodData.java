// Stand-in for Minecraft 1.20.1's FoodData: the exhaustion that the handlers read and change.
package net.minecraft.world.food;

public class FoodData {
    private float exhaustionLevel;

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    public void setExhaustion(float exhaustion) {
        exhaustionLevel = exhaustion;
    }

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }
}
