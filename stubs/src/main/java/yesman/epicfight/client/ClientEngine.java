// Stand-in for Epic Fight's ClientEngine: only what the essence mod calls, written from those calls.
package yesman.epicfight.client;

import yesman.epicfight.client.renderer.RenderEngine;

public class ClientEngine {
    private static ClientEngine instance;

    public final RenderEngine renderEngine = new RenderEngine();

    public static synchronized ClientEngine getInstance() {
        if (instance == null) instance = new ClientEngine();
        return instance;
    }
}
