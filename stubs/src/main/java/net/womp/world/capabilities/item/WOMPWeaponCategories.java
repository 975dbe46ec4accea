// Stand-in for the WOMP pack's WOMPWeaponCategories: only what the essence mod calls, written from those calls.
package net.womp.world.capabilities.item;

import yesman.epicfight.world.capabilities.item.CapabilityItem;

public enum WOMPWeaponCategories implements CapabilityItem.WeaponCategory {
    WOM_GREATAXE;

    WOMPWeaponCategories() {
        CapabilityItem.register(this);
    }
}
