// The launcher: plays the game's part. It loads the mod, makes the world with one player at (0, 64, 0)
// and reads commands, one a line, from standard input until "quit" or the end of input.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class Game {
    public static final UUID PLAYER_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");

    public MinecraftServer server;
    public ServerPlayer player;
    public Minecraft client;

    /** Loads the mod (once per JVM) and starts a new world with the player at (0, 64, 0). */
    public Game() {
        ModLoader.load();
        MinecraftServer.deleteSave();
        start();
    }

    private void start() {
        this.server = new MinecraftServer();
        this.player = this.server.getPlayerList().login(PLAYER_UUID, 0.5, 64, 0.5);
        this.client = new Minecraft(this.server, this.player);
    }

    /** The client leaves, the server stops, and a new server and client start from the saved world. */
    public void restart() {
        this.client.logout();
        this.server.stop();
        start();
    }

    /** Arguments: "--mod <id>" reports another mod as loaded (for ModList.isLoaded). */
    public static void main(String[] args) throws Exception {
        // Maven's quiet mode would silence the mod's log lines; they go to standard output at INFO.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--mod")) ModList.get().add(args[++i]);
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                game.run(line.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
    }

    /** Runs one command. */
    public void run(String[] a) {
        try {
            command(a);
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    private void command(String[] a) throws CommandSyntaxException {
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) this.client.runTick();
            }
            case "/particle" -> {
                // /particle <type and its options> x y z [dx dy dz speed count]
                StringReader r = new StringReader(String.join(" ", a).substring(a[0].length() + 1));
                ParticleOptions options = ParticleTypes.parse(r);
                String[] n = (r.getRemaining().trim() + " 0 0 0 0 1").split("\\s+");
                this.server.m_129783_().m_8767_(options, Double.parseDouble(n[0]), Double.parseDouble(n[1]), Double.parseDouble(n[2]),
                        Integer.parseInt(n[7]), Double.parseDouble(n[3]), Double.parseDouble(n[4]), Double.parseDouble(n[5]), Double.parseDouble(n[6]));
            }
            case "frame" -> this.client.frame();
            case "attack" -> this.player.attack(this.server.m_129783_().m_6815_(Integer.parseInt(a[1].replace("#", ""))));
            case "guard" -> EpicFightCapabilities.getEntityPatch(this.player, PlayerPatch.class).setGuarding(a[1].equals("on"));
            case "click" -> this.client.click(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "key" -> this.client.pressKey(a[1]);
            case "save" -> this.server.save();
            case "restart" -> restart();
            case "list" -> {
                for (Entity e : this.server.m_129783_().allEntities()) System.out.println(describe(e));
            }
            default -> System.out.println("[error] unknown command " + a[0]);
        }
    }

    static String describe(Entity e) {
        StringBuilder sb = new StringBuilder(e.toString()).append(" at ").append(e.m_20182_());
        if (e instanceof LivingEntity le) sb.append(String.format(Locale.ROOT, " health %.1f/%.1f", le.m_21223_(), le.m_21233_()));
        if (!e.m_19880_().isEmpty()) sb.append(" tags ").append(e.m_19880_());
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(e, LivingEntityPatch.class);
        if (patch != null) sb.append(patch.describe());
        return sb.toString();
    }
}
