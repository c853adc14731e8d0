package hotelBooking;

import Calendar.DateAD;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

public class FileSort {
	/**
	 * Reads reservations from a text file and Reservations.dat, sorts them,
	 * removes duplicates (and optionally past reservations) and writes them back.
	 * 
	 * @param args	Optional input file name and/or "-clean"
	 */
	public static void main(String[] args) {
		boolean shouldClean = false;
		File inputFile;
		
		// Try to get a file object from "args" as a String
		if (args.length > 0) {
			// If the argument isn't -clean
			if (!args[0].equals("-clean")) {
				// Get the filename
				String filename = args[0];
				// Get the file. If it can't be found, pick a file instead.
				inputFile = new File(filename);
				// Repeats the picker until the file exists and is readable. A cancelled dialog
				// yields the "file" placeholder in the working directory, so the loop only ends
				// once a readable file is chosen or that placeholder exists.
				while (!inputFile.exists() || !inputFile.canRead()) {
					inputFile = pickFile();
				}
			// If args is -clean, user must pick the file
			} else {
				shouldClean = true;
				inputFile = pickFile();
			}
			// Second check for "-clean"
			if (args.length > 1 && args[1].equals("-clean")) {
				shouldClean = true;
			}
		// If the program is run with no arguments, file must be picked 
		} else {
			inputFile = pickFile();
		}
		
		// If the file doesn't exist or can't be read, stop here
		if (!inputFile.exists() || !inputFile.canRead()) {
			return;
		}
		
		// Count the number of reservations in the given text file
		// Also count the number of reservations in a .dat file, if it exists
		FileInputStream textFileStream = null;
		Scanner fileScanner = null;
		FileInputStream datFileStream = null;
		ObjectInputStream objectInputStream = null;
		
		int numberOfTextEntries = 0;
		int numberOfDatEntries = 0;
		
		File dataFile = new File("Reservations.dat");

		try {
			textFileStream = new FileInputStream(inputFile);
			fileScanner = new Scanner(textFileStream);
			
			// As each part of the entry is read, add to the entry count
			int numberOfLines = 0;
			while (fileScanner.hasNextLine()) {
				// Get but ignore the line
				fileScanner.nextLine();
				numberOfLines ++;
			} 
			// Each entry is four lines, and integer division drops a trailing partial entry, e.g.
			// 10 lines give 2 entries. The one added counts a last entry without its blank line.
			numberOfTextEntries = (numberOfLines + 1)/4; // One line * 4 parts in an entry
			
			
			// Get the number of stored object reservations
			// If a previous .dat file exists,
			if (dataFile.exists()) {
				// Open the file for reading, ignoring all objects that aren't Reservation
				datFileStream = new FileInputStream(dataFile);
				objectInputStream = new ObjectInputStream(datFileStream);
				
				// readObject() loop breaks out with EOFException
				try {
					while (true) {
						Object o = objectInputStream.readObject();
						// If the object is a Reservation then it is important
						if (o.getClass().equals(Reservation.class)) {
							numberOfDatEntries ++;
						}
					}
				} catch (EOFException e) {
					// Do nothing in response to this exception.
					// It's how ObjectInputStream loops end.
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				
			}
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException");
		} catch (IOException e) {
			System.out.println("IOException");
			e.printStackTrace();
		} finally {
			// Close all file stuff
			if (textFileStream != null) {
				try {
					textFileStream.close();
				// Does nothing about IOExceptions it throws
				} catch (IOException e) {}
			}
			if (datFileStream != null) {
				try {
					datFileStream.close();
				} catch (IOException e) {}
			}
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {}
			}
			if (fileScanner != null) {
				fileScanner.close();
			}
		}

		// Sized from the counting pass. The two reading passes below must fill exactly this many
		// slots, or unfilled slots stay null.
		Reservation[] reservationArray = new Reservation[numberOfDatEntries + numberOfTextEntries];
		int fileIndex = 0;

		// Read the input file
		try {
			// Reset what was partly used earlier
			textFileStream = new FileInputStream(inputFile);
			fileScanner = new Scanner(textFileStream);
			// For each entry
			for (int i = 0; i < numberOfTextEntries; i++) {
				// Store the entry in a Reservation object
				// There should be 4 parts per entry
				// Name, arrival date, departure date, <blank line>
				reservationArray[fileIndex] = parseReservation(fileScanner);
				fileIndex++;
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("string argument not allowed in form");
			// Any malformed entry ends the run before anything is written, including
			// Reservations.dat.
			System.exit(0);
		} finally {
			// Close the FileInputStream
			try {
				textFileStream.close();
			} catch (IOException e) {}
			// Close the Scanner
			fileScanner.close();
		}

		// Read the .dat file
		try {
			// If the data file doesn't exist, skip this step
			if (dataFile.exists()) {
				// Open the file with FileInputStream
				datFileStream = new FileInputStream(dataFile);
				// Read from the file with ObjectInputStream
				objectInputStream = new ObjectInputStream(datFileStream);
				
				// For each entry in the .dat file
				try {
					while (true) {
						// Each entry is stored as objects, so use Object
						Object o = objectInputStream.readObject();
						// Type check
						if (o.getClass().equals(Reservation.class)) {
							// Cast the object as a Reservation
							Reservation res = (Reservation)o;
							// Store the object in the Reservation array
							reservationArray[fileIndex] = res;
							fileIndex ++;
						}
						// If it isn't a Reservation, it is just ignored
					}
				} catch (EOFException e) {
					// Do nothing in response to this exception.
					// It's how ObjectInputStream loops end.
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Close the .dat file
			if (datFileStream != null) {
				try {
					datFileStream.close();
				} catch (IOException e) {}
			}
		}
		
		
		// Sort the parsed entries
		Sorts.quickSort(reservationArray);
		// Remove duplicate entries
		reservationArray = removeDuplicates(reservationArray);
		// If there is an optional -clean flag
		if (shouldClean) {
			// Remove expired reservations
			reservationArray = clean(reservationArray);
		}

		// Determine the output file name and file object,
		// based on the input filename.
		String inputFilePath = inputFile.getParent();
		// Assumes a four-character extension such as ".txt", e.g. "bookings.txt" becomes
		// "bookings_db.txt". A name shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String outputFileName = inputFile.getName();
		// Remove .txt from the end of the file name
		outputFileName = outputFileName.substring(0, outputFileName.length() - 4);
		// Add _db.txt to the end of the file name
		outputFileName += "_db.txt";
		// getParent() is null for a bare file name, and File(null, name) then resolves against the
		// working directory.
		File outputTextFile = new File(inputFilePath, outputFileName);

		// Create the output files
		try {
			// dat file
			dataFile.createNewFile();
			// txt file
			outputTextFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Write the Reservation[] to the output files
		
		// Declare stream and writer variables
		FileOutputStream datFileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		
		try {
			// Set up the writers
			fileWriter = new FileWriter(outputTextFile);
			bufferedWriter = new BufferedWriter(fileWriter);
			// Opening this stream truncates Reservations.dat, so its old contents must already be
			// in reservationArray, as the pass above ensures.
			datFileOutputStream = new FileOutputStream(dataFile);
			objectOutputStream = new ObjectOutputStream(datFileOutputStream);
			
			// Iterate over the Reservation[]
			for (int i = 0; i < reservationArray.length; i++) {
				Reservation currentReservation = reservationArray[i];
				// Write a representation of the object to both files
				System.out.println(currentReservation);
				bufferedWriter.write(currentReservation.toString());
				// Flushes after each entry, so text written before a failure in writeObject is
				// kept.
				bufferedWriter.flush();
				
				objectOutputStream.writeObject(currentReservation);
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Close the streams that were opened
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e1) {}
			}
			
			if (datFileOutputStream != null) {
				try {
					datFileOutputStream.close();
				} catch (IOException e1) {}
			}
			
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e1) {}
			}
			
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e1) {}
			}
		}
	}
	
	/**
	 * Parses a Reservation from a hotel booking db entry
	 * Lines should be in the format
	 * "Name"
	 * "Arrive: <date in four tokens>"
	 * "Depart: <date in four tokens>"
	 * @param scanner	Scanner with its file
	 * @return			The parsed Reservation
	 * @throws ParseException	If the form isn't met
	 */
	public static Reservation parseReservation(Scanner scanner) throws ParseException {
		// Whether parsing has succeeded so far
		boolean canRead = true;
		
		// Parts of the reservation are stored in temp variables
		// until valid to initialise a Reservation object from
		String name = "";
		// Each field is read as whitespace-separated tokens, not lines. A name with a space shifts
		// every later token and fails the "Arrive:" check. Running out of tokens throws
		// NoSuchElementException, not ParseException.
		String arrivalString = "";
		String departureString = "";
		DateAD arrivalDate = null;
		DateAD departureDate = null;

		// First token is the name
		name = scanner.next();
		// Second token should be "Arrive:"
		if (!scanner.next().equals("Arrive:")) {
			canRead = false;
		}
		// The next four tokens form the arrival date
		for (int i = 0; i < 4; i++) {
			// The four tokens are joined with a trailing space, which trim() removes below.
			arrivalString += scanner.next() + " ";
		}
		// Next token should be "Depart:"
		if (!scanner.next().equals("Depart:")) {
			canRead = false;
		}
		// The next four tokens form the departure date
		for (int i = 0; i < 4; i++) {
			departureString += scanner.next() + " ";
		}

		// Convert the dates
		try {
			arrivalDate = new DateAD(arrivalString.trim());
			departureDate = new DateAD(departureString.trim());
		// If the IllegalArgumentException is thrown, catch it and set canRead as false
		} catch (IllegalArgumentException e) {
			// An invalid date is reported the same way as a wrong label.
			canRead = false;
		}
		
		// If the reading failed for whatever reason throw an exception to abort
		if (!canRead) {
			// The message and offset carry no detail, and main treats any ParseException as fatal.
			throw new ParseException("", 0);
		}

		// Initialise the Reservation object with information
		Reservation reservation = new Reservation(name,arrivalDate,departureDate);

		return reservation;
	}

	/**
	 * Picks a file using JFileChooser
	 * @return File-object that this program should use
	 */
	public static File pickFile() {
		// Default result if the dialog is cancelled or the chosen file is unreadable. Its parent
		// is the working directory, where the chooser starts.
		File fileObject = new File("file");
		File directory = fileObject.getAbsoluteFile().getParentFile();

		JFileChooser chooser = new JFileChooser();

		// Start in the working directory
		chooser.setCurrentDirectory(directory);

		// Make the file picker look like the native system file picker/explorer
		try {
			// Set before updateUI so the chooser picks it up, and put back to Metal below so
			// later Swing components are unaffected.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}

		// Apply the new look and feel to the chooser
		chooser.updateUI();

		// Display the chooser
		int returnVal = chooser.showOpenDialog(null);
		File chosenFile = chooser.getSelectedFile();

		// Check user input
		// If a file was properly chosen
		if (returnVal == JFileChooser.APPROVE_OPTION && chosenFile.canRead()) {
			fileObject = chosenFile;
		}

		// Set the L&F back to Metal
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} catch (Exception e) {}

		return fileObject;
	}

	/**
	 * Removes duplicate information from a Reservation array
	 * @param array	To be corrected Reservation array
	 * @return		Corrected Reservation array
	 */
	public static Reservation[] removeDuplicates(Reservation[] array) {
		// Clean/sanitise the array
		// Convert to arraylist for easier processing
		ArrayList<Reservation> list = new ArrayList<Reservation>(Arrays.asList(array));

		// int storing iterator progress
		int i = 0;
		// Loop through the array
		while (true) {
			// If the iterator has reached the end then end
			if (i >= list.size() - 1) {
				// Stops at the last pair. An empty list gives size()-1 = -1, so this breaks at
				// once. Only adjacent duplicates are found, so the input must be sorted.
				break;
			}
			// Get the pointed object
			Reservation thisObject = list.get(i);
			// Get the next object
			Reservation theNextObject = list.get(i + 1);

			// Check for equivalency using the Reservation method
			// If they're the same delete one
			if (thisObject.equals(theNextObject)) {
				// i is not advanced after a removal, so a third copy is compared too, e.g. [A, A,
				// A, B] becomes [A, B].
				list.remove(i + 1);
			// If not, go to the next object
			} else {
				i++;
			}

		}

		// Cast the ArrayList back to a Reservation array
		array = list.toArray(new Reservation[0]);

		return array;
	}


	/**
	 * Removes records of past hotel reservations
	 * @param array	Array of reservations
	 * @return		Array of reservations without those whose departure is in the past
	 */
	public static Reservation[] clean(Reservation[] array) {
		// Store a date as of execution to compare with departure dates
		DateAD today = new DateAD();
				
		// Convert to arraylist for easier processing
		ArrayList<Reservation> list = new ArrayList<Reservation>(Arrays.asList(array));
		
		// int storing iterator progress
		int i = 0;
		// Loop through the array
		while (true) {
			// If the iterator has reached the end then end
			if (i >= list.size()) {
				break;
			}
			// Get the pointed object
			Reservation o = list.get(i);
			// Get the departure date
			DateAD departure = o.getDeparture();
			
			// Test to see if the departure day is in the past
			boolean isDepartureInThePast = departure.lessThan(today);
			// If so, remove the item in context
			if (isDepartureInThePast) {
				// Removing shifts the next item into index i, so i only advances when nothing is
				// removed.
				list.remove(i);
			// If not, go to the next object
			} else {
				i ++;
			}
		}

		// Cast the ArrayList back to a Reservation array
		array = list.toArray(new Reservation[0]);
		return array;
	}
}
