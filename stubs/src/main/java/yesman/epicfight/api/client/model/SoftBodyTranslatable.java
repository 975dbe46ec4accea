// Stand-in for Epic Fight's SoftBodyTranslatable: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.model;

import java.util.ArrayList;
import java.util.List;

import yesman.epicfight.api.client.physics.cloth.ClothSimulatable;

public interface SoftBodyTranslatable {
    /** The subjects whose cloth the mods keep running; kept here, nothing more. */
    List<ClothSimulatable> TRACKING_SIMULATION_SUBJECTS = new ArrayList<>();
}
