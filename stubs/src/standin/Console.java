// The start of the stand-in server, the console of the host program (a Minecraft server): it starts the server with
// the plug-in found on the class path, then reads lines from standard input until "stop" or the end of input:
//   <player> /gs ...          runs the command as that player (made on first use)
//   tp <player> <x> <z>       moves a player
//   money <player> <amount>   deposits money
//   op <player>               gives every permission
//   perm <player> <node>      grants one permission node
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public final class Console {

	private Console() {
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split(" +");
			try {
				if (words.length > 1 && words[1].startsWith("/")) {
					server.dispatch(server.join(words[0]), line.trim().substring(words[0].length()));
				} else if (words[0].equals("tp")) {
					Player player = server.join(words[1]);
					player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), 64, Double.parseDouble(words[3])));
				} else if (words[0].equals("money")) {
					server.getEconomy().depositPlayer(words[1], Double.parseDouble(words[2]));
				} else if (words[0].equals("op")) {
					server.join(words[1]).setOp(true);
				} else if (words[0].equals("perm")) {
					server.join(words[1]).addPermission(words[2]);
				} else if (!words[0].isEmpty()) {
					System.out.println("Unknown console line: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("Error in line \"" + line + "\":");
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}
}
