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
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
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
        // A "--mod" with no id after it is skipped, since the loop needs i + 1 in range: "--mod a
        // --mod" adds only "a".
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
        // The game closing ends the run, whatever threads are left.
        System.out.flush();
        System.exit(0);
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
                // The appended "0 0 0 0 1" fills the missing tail from the left: "/particle flame
                // 1 2 3" gives delta 0 0 0, speed 0 and count 1, but giving dx as well shifts the
                // fill, so count becomes 0.
                String[] n = (r.getRemaining().trim() + " 0 0 0 0 1").split("\\s+");
                this.server.m_129783_().m_8767_(options, Double.parseDouble(n[0]), Double.parseDouble(n[1]), Double.parseDouble(n[2]),
                        Integer.parseInt(n[7]), Double.parseDouble(n[3]), Double.parseDouble(n[4]), Double.parseDouble(n[5]), Double.parseDouble(n[6]));
            }
            case "frame" -> this.client.frame();
            case "attack" -> this.player.attack(this.server.m_129783_().m_6815_(Integer.parseInt(a[1].replace("#", ""))));
            case "guard" -> EpicFightCapabilities.getEntityPatch(this.player, PlayerPatch.class).setGuarding(a[1].equals("on"));
            case "click" -> this.client.click(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "key" -> this.client.pressKey(a[1]);
            case "scroll" -> this.client.scroll(Integer.parseInt(a[1]));
            case "save" -> this.server.save();
            case "restart" -> restart();
            case "list" -> {
                for (Entity e : this.server.m_129783_().allEntities()) System.out.println(describe(e));
            }
            case "/give" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.byName(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                String given = stack.toString();
                Out.line("give", given + (this.player.give(stack) ? "" : ", no room for " + stack.getCount()));
            }
            case "/setblock" -> level().setBlock(pos(a, 1), BlockStateParser.parse(a[4]), 3);
            case "/place" -> level().placeStructure(new ResourceLocation(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
            case "use" -> Out.line("use", this.player.m_21205_() + ": " + this.player.useItem(InteractionHand.MAIN_HAND));
            case "useon" -> Out.line("use", this.player.m_21205_() + " on " + pos(a, 1) + ": " + this.player.useItemOn(pos(a, 1), InteractionHand.MAIN_HAND));
            case "equip" -> {
                EquipmentSlot slot = EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT));
                this.player.m_8061_(slot, new ItemStack(BuiltInRegistries.ITEM.byName(a[2])));
                Out.line("equip", a[1] + ": " + this.player.m_6844_(slot));
            }
            case "hover" -> this.player.m_21205_().getTooltipLines(this.player, TooltipFlag.NORMAL).forEach(c -> Out.line("tooltip", c.toString()));
            case "tab" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
                    Out.line("tab", BuiltInRegistries.CREATIVE_MODE_TAB.m_7981_(tab) + " " + tab.getDisplayName() + ", icon " + tab.getIconItem());
                    tab.getDisplayItems().forEach(s -> Out.line("tab", String.valueOf(s)));
                }
            }
            // The number is passed unchanged as the MobEffectInstance duration, while vanilla
            // /effect give takes seconds and multiplies them by 20; the target here is a "#n"
            // entity id, not a selector, and there is no give word.
            case "/effect" -> ((LivingEntity) entity(a[1])).m_7292_(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.byName(a[2]), Integer.parseInt(a[3])));
            // Coordinates are read only when all three are given: "/summon zombie 5 6" ignores 5
            // and 6 and summons at the player's position.
            case "/summon" -> level().summon(BuiltInRegistries.ENTITY_TYPE.byName(a[1]), a.length > 4 ? Double.parseDouble(a[2]) : this.player.m_20185_(),
                    a.length > 4 ? Double.parseDouble(a[3]) : this.player.m_20186_(), a.length > 4 ? Double.parseDouble(a[4]) : this.player.m_20189_());
            case "/tp" -> {
                double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]), z = Double.parseDouble(a[3]);
                boolean pearl = a.length > 4 && a[4].equals("pearl");
                EntityTeleportEvent event = pearl ? new EntityTeleportEvent.EnderPearl(this.player, x, y, z) : new EntityTeleportEvent.TeleportCommand(this.player, x, y, z);
                if (MinecraftForge.EVENT_BUS.post(event)) Out.line("tp", this.player + " stays at " + this.player.m_20182_());
                else {
                    this.player.m_6021_(x, y, z);
                    Out.line("tp", this.player + " to " + this.player.m_20182_());
                }
            }
            case "/kill" -> {
                Entity e = entity(a[1]);
                if (e instanceof LivingEntity le) le.kill();
                else e.m_142687_(Entity.RemovalReason.KILLED);
            }
            case "interact" -> Out.line("interact", entity(a[1]) + ": " + this.player.interactOn(entity(a[1]), InteractionHand.MAIN_HAND));
            default -> System.out.println("[error] unknown command " + a[0]);
        }
    }

    private ServerLevel level() {
        return this.player.serverLevel();
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    /** An entity of the player's level by its "#n" id. */
    private Entity entity(String ref) {
        Entity e = level().m_6815_(Integer.parseInt(ref.replace("#", "")));
        if (e == null) throw new IllegalArgumentException("No entity " + ref);
        return e;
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
