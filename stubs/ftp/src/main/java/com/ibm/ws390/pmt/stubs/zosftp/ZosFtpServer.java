/*
 * Stand-in for a z/OS FTP server (the FTP server of z/OS Communications Server), as far as the z/OS
 * PMT's upload and download pages use it. Built on MockFtpServer's StubFtpServer; it listens on the
 * loopback address only, for passive data connections too, and PORT accepts loopback addresses only.
 *
 * Data sets are real files under a root folder: a partitioned data set (PDS) is the folder <root>/<DSN>
 * with one file per member and ".dcb" (RECFM LRECL BLKSIZE VOLUME from the SITE settings of its MKD);
 * a sequential data set is the file <root>/<DSN>; the z/OS UNIX path /p is <root>/hfs/p. Contents are
 * kept in EBCDIC (IBM-1047, records ended by X'15'): TYPE E and TYPE I move the bytes unchanged,
 * TYPE A converts them from and to ISO-8859-1 text with CRLF line ends.
 *
 * Program: ZosFtpServer PORT ROOT USER PASSWORD (PORT 0 picks a free port; see zosftp.sh).
 */
package com.ibm.ws390.pmt.stubs.zosftp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.mockftpserver.core.command.CommandHandler;
import org.mockftpserver.core.session.DefaultSession;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.core.socket.ServerSocketFactory;
import org.mockftpserver.core.util.HostAndPort;
import org.mockftpserver.core.util.PortParser;
import org.mockftpserver.stub.StubFtpServer;

public class ZosFtpServer extends StubFtpServer {

	private static final Charset EBCDIC = Charset.forName("IBM1047");
	private static final String QUALIFIER = "[A-Z$#@][A-Z0-9$#@-]{0,7}";
	/** A data set name, optionally with a member: group 1 the data set, group 2 the member. */
	private static final Pattern NAME = Pattern.compile(
			"(" + QUALIFIER + "(?:\\." + QUALIFIER + ")*)(?:\\(([A-Z$#@][A-Z0-9$#@]{0,7})\\))?");
	private static final String DCB = ".dcb";
	private static final String LIST_HEADER = "Volume Unit    Referred Ext Used Recfm Lrecl BlkSz Dsorg Dsname";
	private static final String MEMBER_HEADER = " Name     VV.MM   Created       Changed      Size  Init   Mod   Id";

	private final Path root;
	private final Path hfsRoot;
	private final String user;
	private final String password;
	private final Map<String, CommandHandler> handlers = new HashMap<>();
	private final ServerSocketFactory loopback = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

	/** One client: its user, working directory ("PREFIX." or "" / "PDS" / "/path"), TYPE and SITE settings. */
	private static class ZosSession extends DefaultSession {
		String user;
		boolean loggedOn;
		String cwd = "";
		char type = 'A';
		final Map<String, String> site = new HashMap<>();

		ZosSession(Socket socket, Map<String, CommandHandler> handlers, ServerSocketFactory loopback) {
			super(socket, handlers);
			serverSocketFactory = loopback;
		}
	}

	/** Handles one command, given the session and the whole parameter text. */
	private interface Handler {
		void handle(ZosSession session, String argument) throws IOException;
	}

	public ZosFtpServer(Path root, String user, String password) {
		this.root = root.toAbsolutePath().normalize();
		this.hfsRoot = this.root.resolve("hfs");
		this.user = user;
		this.password = password;
		serverSocketFactory = loopback;
		setServerControlPort(0);
		handlers.put("UNSUPPORTED", (command, session) -> session.sendReply(500, "unknown command " + command.getName()));
		on("CONNECT", false, (s, a) -> s.sendReply(220, "z/OS FTP server stand-in ready."));
		on("USER", false, (s, a) -> { s.user = a.trim(); s.loggedOn = false; s.sendReply(331, "Send password please."); });
		on("PASS", false, this::pass);
		on("SYST", false, (s, a) -> s.sendReply(215, "MVS is the operating system of this server. FTP Server is running on z/OS."));
		on("QUIT", false, (s, a) -> { s.sendReply(221, "Quit command received. Goodbye."); s.close(); });
		on("PASV", true, (s, a) -> s.sendReply(227, "Entering Passive Mode ("
				+ PortParser.convertHostAndPortToCommaDelimitedBytes(s.getServerHost(), s.switchToPassiveMode()) + ")"));
		on("PORT", true, this::port);
		on("TYPE", true, this::type);
		on("SITE", true, this::site);
		on("MKD", true, this::mkd);
		on("CWD", true, this::cwd);
		on("LIST", true, this::list);
		on("STOR", true, this::stor);
		on("RETR", true, this::retr);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("usage: ZosFtpServer PORT ROOT USER PASSWORD");
			System.exit(2);
		}
		ZosFtpServer server = new ZosFtpServer(Files.createDirectories(Paths.get(args[1])), args[2], args[3]);
		server.setServerControlPort(Integer.parseInt(args[0]));
		server.start();
		if (!server.isStarted()) {
			System.err.println("cannot listen on 127.0.0.1:" + args[0]);
			System.exit(1);
		}
		System.out.println("z/OS FTP server stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getServerControlPort() + ", data sets in " + server.root);
	}

	@Override
	protected Session createSession(Socket socket) {
		return new ZosSession(socket, handlers, loopback);
	}

	private void on(String name, boolean needsLogon, Handler handler) {
		handlers.put(name, (command, session) -> {
			ZosSession s = (ZosSession) session;
			if (needsLogon && !s.loggedOn) {
				s.sendReply(530, "PASS required");
				return;
			}
			try {
				handler.handle(s, String.join(",", command.getParameters()));
			}
			catch (IOException | RuntimeException e) {
				s.sendReply(451, "Transfer aborted: " + e);
			}
		});
	}

	private void pass(ZosSession s, String a) {
		s.loggedOn = user.equalsIgnoreCase(s.user) && password.equals(a);
		if (!s.loggedOn) {
			s.sendReply(530, "PASS command failed");
			return;
		}
		s.cwd = user.toUpperCase(Locale.ROOT) + ".";
		s.sendReply(230, user.toUpperCase(Locale.ROOT) + " is logged on.  Working directory is \"" + s.cwd + "\".");
	}

	private void port(ZosSession s, String a) {
		HostAndPort client = PortParser.parseHostAndPort(a.split(","));
		if (!client.host.isLoopbackAddress()) {
			s.sendReply(501, "PORT to " + client.host.getHostAddress() + " is not allowed.");
			return;
		}
		s.setClientDataHost(client.host);
		s.setClientDataPort(client.port);
		s.sendReply(200, "Port request OK.");
	}

	private void type(ZosSession s, String a) {
		String type = a.trim().toUpperCase(Locale.ROOT);
		String text = type.startsWith("A") ? "Ascii NonPrint" : type.startsWith("E") ? "Ebcdic NonPrint" : type.startsWith("I") ? "Image" : null;
		if (text == null) {
			s.sendReply(504, "Type " + type + " not supported.");
			return;
		}
		s.type = type.charAt(0);
		s.sendReply(200, "Representation type is " + text);
	}

	/** Keeps KEY=VALUE (or KEY) settings for the session; a later SITE overrides a key. */
	private void site(ZosSession s, String a) {
		for (String setting : a.trim().toUpperCase(Locale.ROOT).split("\\s+")) {
			int equals = setting.indexOf('=');
			s.site.put(equals < 0 ? setting : setting.substring(0, equals), equals < 0 ? "" : setting.substring(equals + 1));
		}
		s.sendReply(200, "SITE command was accepted");
	}

	/** Allocates a PDS with the SITE settings in force. */
	private void mkd(ZosSession s, String a) throws IOException {
		String name = qualify(s.cwd, a);
		Path pds = dataSet(name);
		if (pds == null || name.indexOf('(') >= 0) {
			s.sendReply(553, "Invalid data set name " + a.trim());
			return;
		}
		if (Files.exists(pds)) {
			s.sendReply(550, "Data set " + name + " already exists.");
			return;
		}
		Files.createDirectory(pds);
		Files.writeString(pds.resolve(DCB), String.join(" ", s.site.getOrDefault("RECFM", "VB"), s.site.getOrDefault("LRECL", "256"),
				s.site.getOrDefault("BLKSIZE", "6233"), s.site.getOrDefault("VOL", "ZPMT01")));
		s.sendReply(257, "\"'" + name + "'\" created.");
	}

	private void cwd(ZosSession s, String a) {
		String arg = a.trim();
		if (isHfs(s, arg)) {
			Path dir = hfs(arg.startsWith("/") ? arg : s.cwd + "/" + arg);
			if (dir == null || !Files.isDirectory(dir)) {
				s.sendReply(550, "HFS directory " + arg + " does not exist.");
				return;
			}
			s.cwd = "/" + hfsRoot.relativize(dir).toString().replace('\\', '/');
			s.sendReply(250, "HFS directory " + s.cwd + " is the current working directory");
			return;
		}
		String name = qualify(s.cwd, arg);
		Path dataSet = dataSet(name);
		if (!name.isEmpty() && (dataSet == null || name.indexOf('(') >= 0)) {
			s.sendReply(550, "Invalid data set name " + arg);
		}
		else if (dataSet != null && Files.isDirectory(dataSet)) {
			s.cwd = name;
			s.sendReply(250, "The working directory \"" + name + "\" is a partitioned data set");
		}
		else {
			s.cwd = name.isEmpty() ? "" : name + ".";
			s.sendReply(250, "\"" + s.cwd + "\" is the working directory name prefix.");
		}
	}

	/** Lists the data sets under the prefix (names relative to it), the members of the PDS, or the HFS directory. */
	private void list(ZosSession s, String a) throws IOException {
		List<String> lines = new ArrayList<>();
		if (s.cwd.startsWith("/")) {
			lines.addAll(names(hfs(s.cwd)));
		}
		else if (isPds(s.cwd)) {
			lines.add(MEMBER_HEADER);
			lines.addAll(names(root.resolve(s.cwd)));
			lines.remove(DCB);
		}
		else {
			lines.add(LIST_HEADER);
			for (String name : names(root)) {
				if (name.startsWith(s.cwd) && name.indexOf('(') < 0 && dataSet(name) != null) {
					lines.add(describeDataSet(root.resolve(name), name.substring(s.cwd.length())));
				}
			}
			if (lines.size() == 1) {
				s.sendReply(550, "No data sets found.");
				return;
			}
		}
		String text = lines.stream().map(line -> line + (s.type == 'A' ? "\r\n" : "\n")).collect(Collectors.joining());
		s.sendReply(125, "List started OK");
		send(s, text.getBytes(s.type == 'A' ? StandardCharsets.ISO_8859_1 : EBCDIC));
		s.sendReply(250, "List completed successfully.");
	}

	private void stor(ZosSession s, String a) throws IOException {
		Path file = target(s, a);
		if (file == null) {
			s.sendReply(553, "Invalid name " + a.trim());
			return;
		}
		if (!Files.isDirectory(file.getParent()) || Files.isDirectory(file)) {
			s.sendReply(550, "Cannot store " + a.trim() + ": no such data set or directory.");
			return;
		}
		s.sendReply(125, "Storing " + describe(file));
		s.openDataConnection();
		byte[] data = s.readData();
		s.closeDataConnection();
		Files.write(file, s.type == 'A' ? new String(data, StandardCharsets.ISO_8859_1).replace("\r\n", "\n").getBytes(EBCDIC) : data);
		s.sendReply(250, "Transfer completed successfully.");
	}

	private void retr(ZosSession s, String a) throws IOException {
		Path file = target(s, a);
		if (file == null || !Files.isRegularFile(file)) {
			s.sendReply(550, "Data set " + a.trim() + " not found.");
			return;
		}
		byte[] data = Files.readAllBytes(file);
		s.sendReply(125, "Sending " + describe(file));
		send(s, s.type == 'A' ? new String(data, EBCDIC).replace("\n", "\r\n").getBytes(StandardCharsets.ISO_8859_1) : data);
		s.sendReply(250, "Transfer completed successfully.");
	}

	private static void send(ZosSession s, byte[] data) {
		s.openDataConnection();
		s.sendData(data, data.length);
		s.closeDataConnection();
	}

	/** The file of a STOR or RETR argument: a member when the working directory is a PDS and the name is relative. */
	private Path target(ZosSession s, String a) {
		String arg = a.trim();
		if (isHfs(s, arg)) {
			return hfs(arg.startsWith("/") ? arg : s.cwd + "/" + arg);
		}
		boolean relative = !arg.startsWith("'") && !arg.startsWith("//");
		return dataSet(relative && isPds(s.cwd) ? s.cwd + "(" + arg.toUpperCase(Locale.ROOT) + ")" : qualify(s.cwd, arg));
	}

	/** The upper-case, fully qualified name: 'X' and //X are absolute, X is appended to the working directory. */
	private static String qualify(String cwd, String arg) {
		String name = arg.trim();
		if (name.startsWith("//")) {
			name = name.substring(2);
		}
		else if (!name.startsWith("'")) {
			name = (cwd.isEmpty() || cwd.endsWith(".") ? cwd : cwd + ".") + name;
		}
		name = name.replace("'", "").toUpperCase(Locale.ROOT);
		return name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
	}

	/** The file of a data set name (with its member, if any), or null when the name is not valid. */
	private Path dataSet(String name) {
		Matcher m = NAME.matcher(name);
		if (!m.matches() || m.group(1).length() > 44) {
			return null;
		}
		return m.group(2) == null ? root.resolve(m.group(1)) : root.resolve(m.group(1)).resolve(m.group(2));
	}

	private static boolean isHfs(ZosSession s, String arg) {
		return arg.startsWith("/") && !arg.startsWith("//") || s.cwd.startsWith("/") && !arg.startsWith("'") && !arg.startsWith("//");
	}

	private Path hfs(String path) {
		Path file = hfsRoot.resolve(path.replaceFirst("^/+", "")).normalize();
		return file.startsWith(hfsRoot) ? file : null;
	}

	private boolean isPds(String cwd) {
		return !cwd.isEmpty() && !cwd.endsWith(".") && !cwd.startsWith("/");
	}

	private static List<String> names(Path dir) throws IOException {
		try (Stream<Path> files = Files.list(dir)) {
			return files.map(file -> file.getFileName().toString()).sorted().collect(Collectors.toList());
		}
	}

	private String describe(Path file) {
		if (file.startsWith(hfsRoot)) {
			return "HFS file /" + hfsRoot.relativize(file).toString().replace('\\', '/');
		}
		Path parent = file.getParent();
		return "data set " + (parent.equals(root) ? file.getFileName() : parent.getFileName() + "(" + file.getFileName() + ")");
	}

	/** One LIST line: volume, unit, last change, extents, tracks, DCB, PO for a PDS or PS, the relative name. */
	private String describeDataSet(Path dataSet, String relativeName) throws IOException {
		boolean pds = Files.isDirectory(dataSet);
		String[] dcb = (Files.isRegularFile(dataSet.resolve(DCB)) ? Files.readString(dataSet.resolve(DCB))
				: pds ? "FB 80 8000 ZPMT01" : "VB 256 6233 ZPMT01").split(" ");
		String referred = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Files.getLastModifiedTime(dataSet).toMillis()));
		return String.format("%-6s 3390   %s   1   15  %-5s %5s %5s  %-4s %s", dcb[3], referred, dcb[0], dcb[1], dcb[2],
				pds ? "PO" : "PS", relativeName);
	}
}
