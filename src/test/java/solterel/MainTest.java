/*
 * Runs the plug-in's Main class end to end on the stub server. Before each test a new Server loads
 * and enables it over a temporary NW folder, and one op player, Steve, stands at world 0, 64, 0.
 * Commands go through performCommand to the plug-in's onCommand, and menu clicks go as
 * InventoryClickEvents through the PluginManager. The tests then check the newest chat line, the
 * player's location, the open inventory or the files under the data folder.
 */
package solterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    /**
     * Expected texts as the player receives them, with the language file's & codes already turned
     * into § color codes; several tests share them, so a changed wording must change here too.
     */
    static final String NO_PERMISSIONS = "§cSorry but you don't have permission to do this!";
    static final String HELP_SETWARP = "§cUse: §e/setwarp [warpname] [Message when user warping to it§2(If you set no message it will be send no message)§e]";
    static final String WARP_NOWARP = "§4Error: §cThe Warp does not exist!";
    static final String DELETED = "§aThe warp has been deleted!";
    static final String LIST = "§6These are the available Warps:\n§f";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Server server;
    File data;
    Player p;

    @Before
    public void start() throws Exception {
        // Creating the Server also makes it the one the static Bukkit calls use, and it adds the
        // world named world that the start location needs, so it comes first.
        server = new Server();
        data = tmp.newFolder("NW");
        // Reads plugin.yml from the classpath, creates the main class with this data folder,
        // registers the declared commands and then calls onEnable, which writes the files the
        // first test checks.
        server.load(data);
        p = new Player(server, "Steve", new Location(server.getWorld("world"), 0, 64, 0, 0, 0));
        // In the stub an op has every node, so tests of refusal first call setOp(false).
        p.setOp(true);
    }

    /**
     * Fails when no command takes the first word; otherwise returns the newest message of the
     * whole test, or null if none was sent, so a command that sends nothing yields the line an
     * earlier command left.
     */
    String run(String line) {
        assertTrue(p.performCommand(line));
        return p.getMessages().isEmpty() ? null : p.getMessages().get(p.getMessages().size() - 1);
    }

    /**
     * A menu must be open, since the event reads the clicked item from the open inventory.
     */
    void click(int slot) {
        server.getPluginManager().callEvent(new InventoryClickEvent(p, p.getOpenInventory(), slot));
    }

    String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(data, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void enableWritesConfigLanguagesWarpsFolderAndToggleList() throws Exception {
        assertEquals("# Config\n# the available languages are de for german and en for english\nlanguage: en\n", read("config.yml"));
        // Single-quoted YAML writes an apostrophe twice, hence don''t.
        assertTrue(read("languages/en").contains("no-permissions: '&cSorry but you don''t have permission to do this!'"));
        assertTrue(read("languages/de").contains("no-permissions: '&cDu hast keine Berechtigung dies zu tun!'"));
        assertTrue(new File(data, "Warps").isDirectory());
        assertTrue(new File(data, "togglelist[Dont touch this]").isFile());
    }

    @Test
    public void setwarpThenWarpBringsThePlayerBack() {
        p.teleport(new Location(server.getWorld("world"), 1.5, 70, -2, 90, 30));
        assertEquals("§aThe Warp has been created!", run("setwarp home &aWelcome back home"));
        p.teleport(new Location(server.createWorld("nether"), 5, 6, 7, 0, 0));
        run("setwarp quiet");
        run("warp home");
        // Doubles print with .0, so the saved 1.5, 70, -2, 90, 30 read back as 1.5 70.0 -2.0 90.0
        // 30.0.
        assertEquals("world 1.5 70.0 -2.0 90.0 30.0", p.getLocation().toString());
        // run gives the newest line of the test, so this holds when warp quiet sends nothing and
        // the line from warp home is still last.
        assertEquals("§aWelcome back home", run("warp quiet"));
        assertEquals("nether 5.0 6.0 7.0 0.0 0.0", p.getLocation().toString());
    }

    @Test
    public void delwarpRemovesTheWarp() {
        run("setwarp home");
        assertEquals(DELETED, run("delwarp home"));
        // Each warp is kept as a file named after it under Warps.
        assertFalse(new File(data, "Warps/home").exists());
        assertEquals(WARP_NOWARP, run("warp home"));
    }

    @Test
    public void toggleguiSwitchesOnOffOnInTheToggleList() {
        File list = new File(data, "togglelist[Dont touch this]");
        for (String state : Arrays.asList("on", "off", "on")) {
            assertEquals(state.equals("on") ? "§aThe gui is now enable for you!" : "§cThe gui is now disable for you!", run("togglegui"));
            assertEquals(state.equals("on") ? "true" : "false", YamlConfiguration.loadConfiguration(list).getString("Steve.enable"));
        }
    }

    @Test
    public void warpsShowsAMenuOrAfterToggleOffATextList() {
        for (int i = 0; i < 10; i++) {
            run("setwarp w" + i);
        }
        run("warps");
        Inventory menu = p.getOpenInventory();
        assertEquals("§6Warps:", menu.getName());
        // Ten warps need two rows of nine slots, so the menu has 18.
        assertEquals(18, menu.getSize());
        for (int i = 0; i < 10; i++) {
            ItemStack item = menu.getItem(i);
            assertEquals(Material.GOLDEN_APPLE, item.getData().getItemType());
            assertTrue(item.getItemMeta().getDisplayName().matches("§6w\\d"));
            assertEquals(Arrays.asList("§2World: §3world", "§2X: §30.0", "§2Y: §364.0", "§2Z: §30.0"), item.getItemMeta().getLore());
        }
        // Two toggles go on, then off, after which warps sends the text list instead of the menu.
        run("togglegui");
        run("togglegui");
        String text = run("warps");
        assertTrue(text.startsWith(LIST));
        for (int i = 0; i < 10; i++) {
            // Each name is followed by a comma, the last one too.
            assertTrue(text.contains("w" + i + ","));
        }
    }

    @Test
    public void menuClicksTeleportAndDelete() {
        p.teleport(new Location(server.getWorld("world"), 3, 65, 4, 10, 20));
        run("setwarp spot");
        p.teleport(new Location(server.getWorld("world"), 0, 0, 0, 0, 0));
        run("warps");
        click(0);
        Inventory menu = p.getOpenInventory();
        assertEquals("§6Warp:", menu.getName());
        assertEquals(Material.ARROW, menu.getItem(0).getData().getItemType());
        assertEquals(Material.BARRIER, menu.getItem(1).getData().getItemType());
        click(0);
        assertEquals("world 3.0 65.0 4.0 10.0 20.0", p.getLocation().toString());
        assertNull(p.getOpenInventory());
        run("warps");
        click(0);
        click(1);
        assertEquals(DELETED, p.getMessages().get(p.getMessages().size() - 1));
        assertFalse(new File(data, "Warps/spot").exists());
    }

    @Test
    public void reloadSwitchesToTheLanguageOnDisk() throws Exception {
        Files.write(new File(data, "config.yml").toPath(), "language: de\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("§aErfolgreich neugeladen!", run("nw reload"));
    }

    @Test
    public void playerWithoutPermissionIsRefused() {
        p.setOp(false);
        for (String line : Arrays.asList("setwarp a", "warp a", "delwarp a", "togglegui", "warps", "nw reload")) {
            assertEquals(line, NO_PERMISSIONS, run(line));
        }
    }

    @Test
    public void setwarpWithoutANameOrOutsideTheWarpsFolderShowsHelp() {
        assertEquals(HELP_SETWARP, run("setwarp"));
        // A name with .. would reach outside Warps; it gets the help text, and the checks below
        // show nothing was written there or in Warps.
        assertEquals(HELP_SETWARP, run("setwarp ../x"));
        assertFalse(new File(data, "x").exists());
        assertEquals(0, new File(data, "Warps").list().length);
    }

    @Test
    public void warpNeedsTheWarpsNodeOrTheWildcard() {
        run("setwarp home");
        p.setOp(false);
        p.addPermission("nw.warp");
        assertEquals("§cSorry but you don't have permissions to use this Warp!", run("warp home"));
        // The stub matches nodes literally, so nw.warps.* is a node the plug-in itself asks for.
        p.addPermission("nw.warps.*");
        p.teleport(new Location(server.getWorld("world"), 9, 9, 9, 0, 0));
        run("warp home");
        assertEquals("world 0.0 64.0 0.0 0.0 0.0", p.getLocation().toString());
    }

    @Test
    public void missingWarpsAreReported() {
        assertEquals(WARP_NOWARP, run("warp nope"));
        assertEquals("§4Error: §cNo Warp with this name found!", run("delwarp nope"));
    }

    @Test
    public void warpsWithoutTheGuiNodeSendsTheTextList() {
        run("setwarp home");
        p.setOp(false);
        p.addPermission("nw.warplist");
        // With only nw.warplist, warps sends the text list and opens no menu, though the toggle
        // was never switched off.
        assertEquals(LIST + "home,", run("warps"));
        assertNull(p.getOpenInventory());
    }

    @Test
    public void nwWithoutArgumentShowsHelp() {
        assertEquals("§cUse: §e/nw reload!", run("nw"));
    }

    @Test
    public void roundUpToRowsGivesWholeRows() {
        // A full row stays one row; one slot more needs a second row, so 10 gives 18.
        assertEquals(9, Main.roundUpToRows(9));
        assertEquals(18, Main.roundUpToRows(10));
    }
}
