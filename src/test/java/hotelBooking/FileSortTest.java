package hotelBooking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the program's jobs, each run as a user runs it in a fresh folder
 */
public class FileSortTest {
	// The working directory of each run
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sorted, without repeats and with departures moved, then merged with a second file whose last
	 * entry has no blank line
	 */
	@Test
	public void mergesSortedReservationsOfEachRun() throws Exception {
		write("bookings.txt", entry("Smith", "Monday 1 March 2027", "Sunday 28 February 2027")
				+ entry("Adams", "Thursday 31 December 2026", "Tuesday 5 January 2027")
				+ entry("Jones", "Monday 1 January 2024", "Tuesday 10 June 2025")
				+ entry("Adams", "Thursday 31 December 2026", "Tuesday 5 January 2027")
				+ entry("Adams", "Thursday 17 December 2026", "Tuesday 5 January 2027"));
		String adams17 = record("Adams", "Thursday 17 December 2026", "Tuesday 5 January 2027");
		String adams31 = record("Adams", "Thursday 31 December 2026", "Tuesday 5 January 2027");
		String jones = record("Jones", "Monday 1 January 2024", "Tuesday 10 June 2025");
		String smith = record("Smith", "Monday 1 March 2027", "Tuesday 2 March 2027");
		String output = run("bookings.txt");
		assertEquals(adams17 + adams31 + jones + smith, read("bookings_db.txt"));
		assertTrue(output.contains(smith));

		// The last entry without its blank line
		write("more.txt", "Brown\nArrive: Friday 1 January 2100\nDepart: Saturday 2 January 2100\n");
		run("more.txt");
		String brown = record("Brown", "Friday 1 January 2100", "Saturday 2 January 2100");
		assertEquals(adams17 + adams31 + brown + jones + smith, read("more_db.txt"));
	}

	/**
	 * -clean drops a past departure and keeps a future one
	 */
	@Test
	public void cleanDropsPastDepartures() throws Exception {
		write("bookings.txt", entry("Jones", "Monday 1 January 2024", "Tuesday 10 June 2025")
				+ entry("Brown", "Friday 1 January 2100", "Saturday 2 January 2100"));
		run("bookings.txt", "-clean");
		assertEquals(record("Brown", "Friday 1 January 2100", "Saturday 2 January 2100"), read("bookings_db.txt"));
	}

	/**
	 * A wrong label or an impossible date stops the run before anything is written
	 */
	@Test
	public void malformedEntryStopsWithoutWriting() throws Exception {
		write("good.txt", entry("Brown", "Friday 1 January 2100", "Saturday 2 January 2100"));
		run("good.txt");
		byte[] stored = Files.readAllBytes(new File(folder.getRoot(), "Reservations.dat").toPath());

		write("label.txt", "Kim\nArrives: Monday 1 March 2027\nDepart: Tuesday 2 March 2027\n\n");
		write("date.txt", entry("Kim", "Monday 31 February 2027", "Tuesday 2 March 2027"));
		for (String name : new String[] {"label", "date"}) {
			assertEquals("string argument not allowed in form", run(name + ".txt").trim());
			assertFalse(new File(folder.getRoot(), name + "_db.txt").exists());
			assertArrayEquals(stored, Files.readAllBytes(new File(folder.getRoot(), "Reservations.dat").toPath()));
		}
	}

	/**
	 * The chooser returns the approved file, or the "file" placeholder when cancelled
	 */
	@Test(timeout = 30000)
	public void pickFileReturnsApprovedFileOrPlaceholder() throws Exception {
		File chosen = folder.newFile("chosen.txt");
		answerChooser(chooser -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		});
		assertEquals(chosen, FileSort.pickFile());

		answerChooser(JFileChooser::cancelSelection);
		assertEquals(new File("file"), FileSort.pickFile());
	}

	/**
	 * An input entry in the four-line form
	 */
	private static String entry(String name, String arrival, String departure) {
		return name + "\nArrive: " + arrival + "\nDepart: " + departure + "\n\n";
	}

	/**
	 * A reservation as the program writes it
	 */
	private static String record(String name, String arrival, String departure) {
		return String.format("%s%nArrival: %s%nDeparture: %s%n%n", name, arrival, departure);
	}

	/**
	 * Writes a file in the working directory
	 */
	private void write(String name, String text) throws Exception {
		Files.writeString(new File(folder.getRoot(), name).toPath(), text);
	}

	/**
	 * Reads a file from the working directory
	 */
	private String read(String name) throws Exception {
		return Files.readString(new File(folder.getRoot(), name).toPath());
	}

	/**
	 * Runs the program in its own JVM in the working directory
	 * @return	What it printed
	 */
	private String run(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "hotelBooking.FileSort"));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return output;
	}

	/**
	 * Answers the next file chooser dialog that shows, on the Swing thread
	 */
	private static void answerChooser(Consumer<JFileChooser> answer) {
		Thread watcher = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window instanceof JDialog) {
						JFileChooser chooser = (JFileChooser)((JDialog)window).getContentPane().getComponent(0);
						SwingUtilities.invokeLater(() -> answer.accept(chooser));
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
	}
}
