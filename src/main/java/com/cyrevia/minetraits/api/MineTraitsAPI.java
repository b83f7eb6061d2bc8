/*
 * Entry point for other code to add traits. Both overloads hand a Trait to
 * TraitRegistry.registerTrait; the first builds it from id, name, description, point cost and
 * type.
 */
package com.cyrevia.minetraits.api;

import com.cyrevia.minetraits.trait.Trait;
import com.cyrevia.minetraits.trait.TraitRegistry;

import net.minecraft.network.chat.Component;

public class MineTraitsAPI { // API接口
    public static void registerTrait(String id, Component displayName,
                                     Component description, int pointCost,
                                     Trait.TraitType type) { // 注册特性方法
        Trait trait = new Trait(id, displayName, description, pointCost, type);
        TraitRegistry.registerTrait(trait);
    }

    public static void registerTrait(Trait trait) { // 注册特性方法
        TraitRegistry.registerTrait(trait);
    }
}
