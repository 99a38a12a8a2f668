/*
 * Prints labels through ServicePrinter to the printer that LabelPrinterLookup serves, then reads
 * back the EPL text it appended to the file named by labelprinter.file. setUp points that property
 * into each test's own temporary folder before any print, so each test reads only its own output.
 * The tests cover printing by name, printing on a looked-up PrintService, an unknown name, and
 * case-sensitive name matching.
 */
package org.zentenor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.print.PrintException;
import javax.print.PrintService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Prints labels on the stand-in label printer in stubs/ and reads back the EPL text it received.
 */
public class ServicePrinterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File output;

	@Before
	public void setUp() throws Exception {
		output = new File(folder.getRoot(), "label.epl");
		// The lookup reads this property on every job, so it must be set before printing for the
		// output to land here.
		System.setProperty("labelprinter.file", output.getPath());
	}

	private String printed() throws Exception {
		// ISO-8859-1 maps each byte to one char, so the printed bytes come back unchanged.
		return new String(Files.readAllBytes(output.toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void printsByNameWithLongFieldsCut() throws Exception {
		ServicePrinter.barcodePrint("Label Printer", 10, 20, "1,2,2", "Muñoz", "Castañeda", "Ñuria Isabel", "123", "7", "SANGRE COMPLETA EDTA", "URG", "TUBO LILA 3ML EDTA K2", "F");
		String label = printed();
		// The x offset of 10 shifts every x coordinate: 2 becomes 12 here, and the text lines step
		// by 18 (12, 30, 48, 66). The sample and tube fields are cut to 15 characters.
		assertTrue(label, label.contains("A12,165,3,2,1,1,N,\"1237\""));
		assertTrue(label, label.contains("A30,165,3,1,1,1,N,\"SANGRE COMPLETA\""));
		assertTrue(label, label.contains("A48,165,3,1,1,1,N,\"TUBO LILA 3ML E\""));
		// The time field changes with the clock, so it is matched by pattern, and (?s) lets .*
		// span newlines.
		assertTrue(label, label.matches("(?s).*A66,165,3,1,1,1,N,\"\\d\\d:\\d\\d\".*"));
		assertTrue(label, label.contains("B92,55,0,1,2,2,85,B,\"1237\""));
		// The y offset of 20 moves the barcode from 35 to 55 and the name from 15 to 35. The name
		// line drops accents and keeps only the first given name plus an initial.
		assertTrue(label, label.contains("A92,35,0,1,1,1,N,\"(F) Munoz Castaneda Nuria I\""));
		assertTrue(label, label.endsWith("P1\n\r\n"));
	}

	@Test
	public void printsOnAHandedInServiceWithShortFieldsAndNoTube() throws Exception {
		PrintService service = ServicePrinter.getPrinter("Label Printer");
		ServicePrinter.barcodePrint(service, 0, 0, "1,3,3", "Peña", "Ruiz", "Ana", "123", "7", "ORINA", "URG", null, "M");
		String label = printed();
		assertTrue(label, label.contains("A2,165,3,2,1,1,N,\"12307\""));
		assertTrue(label, label.contains("A20,165,3,1,1,1,N,\"ORINA\""));
		// A null tube prints as an empty quoted field.
		assertTrue(label, label.contains("A38,165,3,1,1,1,N,\"\""));
		assertTrue(label, label.matches("(?s).*A56,165,3,1,1,1,N,\"\\d\\d:\\d\\d\".*"));
		assertTrue(label, label.contains("B82,35,0,1,3,3,85,B,\"12307\""));
		assertTrue(label, label.contains("A82,15,0,1,1,1,N,\"(M) Pena Ruiz Ana\""));
	}

	@Test(expected = PrintException.class)
	public void printingByAnUnknownNameFailsWithPrintException() throws Exception {
		// This name differs from "Label Printer" only in case, and getPrinter matches exactly, so
		// no service is found.
		ServicePrinter.barcodePrint("label printer", 0, 0, "1,2,2", "Peña", "Ruiz", "Ana", "123", "7", "ORINA", "URG", null, "M");
	}

	@Test
	public void getPrinterMatchesTheExactName() {
		assertEquals("Label Printer", ServicePrinter.getPrinter("Label Printer").getName());
		assertNull(ServicePrinter.getPrinter("label printer"));
	}
}
