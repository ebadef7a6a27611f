/*
 * Stand-in for the office PC's side of the LAN transfer (SocketLAN), which can't be had here.
 * A plain Java program: it listens on a port, stores each file the tablet sends into one folder,
 * and answers a "GET" line with the files of another folder. Each file is one line of text:
 * its name, "?", its bytes in Base64 (as ProtocolEncoder writes it).
 *
 *   java stubs/lanpc/LanPcServer.java PORT RECEIVED_DIR OUTGOING_DIR
 */
package lanpc;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class LanPcServer {

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
		System.out.println("listening on " + server.getLocalPort());
		serve(server, new File(args[1]), new File(args[2]));
	}

	/** Serves one connection after another until the socket is closed. */
	public static void serve(ServerSocket server, File received, File outgoing) throws IOException {
		received.mkdirs();
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
				String line = in.readLine();
				if ("GET".equals(line)) {
					File[] files = outgoing.listFiles();
					for (File f : files == null ? new File[0] : files) {
						if (f.isFile()) {
							out.write(f.getName() + "?" + Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())) + "\n");
						}
					}
				} else {
					for (; line != null; line = in.readLine()) {
						int q = line.indexOf('?');
						if (q < 0) continue;
						File f = new File(received, new File(line.substring(0, q)).getName());
						Files.write(f.toPath(), Base64.getMimeDecoder().decode(line.substring(q + 1)));
						System.out.println("received " + f);
					}
					out.write("OK\n");
				}
				out.flush();
			} catch (IOException e) {
				if (!server.isClosed()) System.out.println(e);
			}
		}
	}
}
