/*
 * Builds printer command text for one sample label and sends it as raw bytes to a print service,
 * found by name or passed in. Both barcodePrint overloads prepare the fields the same way and
 * differ only in how the identifier is formed. Each call adds the current time, shifts every field
 * by the horizontal offset, and pauses 20 ms after submitting. getPrinter supplies the service for
 * the name-based overload.
 */
package org.zentenor.services;

import java.util.Calendar;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

/**
 * Class with static methods to print Barcode
 * in different rollers
 * 
 *
 */
public class ServicePrinter {
	
	/**
	 * Print Barcode
	 * @param gender 
	 * @throws PrintException 
	 * @throws InterruptedException 
	 */
	public static void barcodePrint(String printer, int horizontal,int vertical, String configuracion, String lastName1, String lastName2, String name, String prescription,String sampleID,String sample,String prescriptionType, String tube, String gender) throws PrintException, InterruptedException{
		// The name lookup is exact; a null result becomes a PrintException here instead of failing
		// at createPrintJob.
		PrintService printService = getPrinter(printer);
		if (printService == null) {
			throw new PrintException("Printer not found: " + printer);
		}
		/* RAW BYTES such as native Printer Command Language data */
		DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
		DocPrintJob docPrintJob = printService.createPrintJob();
		
			// A null tube becomes empty so its length check works. Sample has no such guard, so a
			// null sample throws NullPointerException below.
			if (tube==null) {
				tube="";
			}
			// The three name parts are joined with single spaces and cut to 23 characters, and
			// lastName1 is reused to hold the result. Parts of 10, 6 and 8 characters join to 26
			// and keep the first 23. A null part joins as the text "null".
			if ((lastName1+" "+lastName2+" "+name).length()> 23) {
				lastName1= (lastName1+" "+lastName2+" "+name).substring(0, 23);
			} else {
				lastName1 = lastName1+" "+lastName2+" "+name;
			}
			// Sample and tube keep only their first 15 characters.
			if (sample.length()>15) {
				sample = sample.substring(0,15);
			}
			if (tube.length()>15) {
				tube=tube.substring(0,15);
			}
			
			StringBuffer eplBuffer = new StringBuffer();
			// The prescription and sample ID are joined with no padding, so "1234" and "5" give
			// "12345". The result is printed both as text and as the barcode data.
			String sub_id=prescription+sampleID;
			String hour="";
			String minutes="";
			Calendar c1 = Calendar.getInstance();
			// Hour and minute come from the default-zone calendar and are zero-padded, so 9:05
			// prints as "09:05".
			if (c1.get(Calendar.HOUR_OF_DAY )<10) {
				hour="0"+c1.get(Calendar.HOUR_OF_DAY );
			}else{
				hour=""+c1.get(Calendar.HOUR_OF_DAY );
			}
			
			if (c1.get(Calendar.MINUTE )<10) {
				minutes="0"+c1.get(Calendar.MINUTE );
			}else{
				minutes=""+c1.get(Calendar.MINUTE );
			}
			
			// Text fields sit at horizontal plus 2, 20, 38 and 56, all at the fixed value 165;
			// vertical moves only the name line (vertical+15) and the barcode (vertical+35).
			eplBuffer.append("\n\r")
			.append("\nN")
			.append("\n\r")
			.append("\n\r")
			.append("A").append(2+horizontal).append(",").append(165).append(",").append("3,2,1,1,N,\"").append(sub_id).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(20+horizontal).append(",").append(165).append(",").append("3,1,1,1,N,\"").append(sample).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(38+horizontal).append(",").append(165).append(",").append("3,1,1,1,N,\"").append(tube).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(56+horizontal).append(",").append(165).append(",").append("3,1,1,1,N,\"").append(hour+":"+minutes).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			// Creación de escanear codigo de barras debajo Paciente y al dia muestras
			.append("B").append(82+horizontal).append(",").append(vertical+35).append(",").append("0,").append(configuracion).append(",85,").append("B,\"").append(sub_id).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(82+horizontal).append(",").append(vertical+15).append(",").append("0,1,1,1,N,\"")
			.append("(").append(gender).append(") ")
			.append(lastName1.replace("ñ", "n").replace("Ñ", "N")).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("P1")
			.append("\n\r")
			.append("\n");
			
			// getBytes uses the platform default charset, so only ñ and Ñ are mapped beforehand.
			// AUTOSENSE leaves it to the service to recognise the raw bytes.
			Doc myDoc = new SimpleDoc(eplBuffer.toString().getBytes(), docFlavor, null);
			docPrintJob.print(myDoc, null);
		
			// Blocks the caller 20 ms after submission, so back-to-back calls are spaced at least
			// that far apart.
			Thread.sleep(20);
	}
	
	/**
	 * Print Barcode
	 * @param gender 
	 * @throws PrintException 
	 * @throws InterruptedException 
	 */
	public static void barcodePrint(PrintService printService, int horizontal,int vertical, String configuracion, String lastName1, String lastName2, String name, String prescription,String sampleID,String sample,String prescriptionType, String tube, String gender) throws PrintException, InterruptedException{
		
		/* RAW BYTES such as native Printer Command Language data */
		DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
		// The service is used with no null check, so a null service throws NullPointerException
		// here.
		DocPrintJob docPrintJob = printService.createPrintJob();
			if (tube==null) {
				tube="";
			}
			
			if ((lastName1+" "+lastName2+" "+name).length()> 23) {
				lastName1 = (lastName1+" "+lastName2+" "+name).substring(0, 23);
			} else {
				lastName1 = lastName1+" "+lastName2+" "+name;
			}
			if (sample.length()>15) {
				sample = sample.substring(0,15);
			}
			if (tube.length()>15) {
				tube=tube.substring(0,15);
			}
			
			StringBuffer eplBuffer = new StringBuffer();
			// Unlike the name-based overload, a sample ID shorter than two characters gets a
			// leading zero. So "1234" with "5" gives "123405", and an empty ID gives "12340".
			String sub_id=prescription+(sampleID.length()<2?"0"+sampleID:sampleID);
			String hour="";
			String minutes="";
			Calendar c1 = Calendar.getInstance();
			if (c1.get(Calendar.HOUR_OF_DAY )<10) {
				hour="0"+c1.get(Calendar.HOUR_OF_DAY );
			}else{
				hour=""+c1.get(Calendar.HOUR_OF_DAY );
			}
			
			if (c1.get(Calendar.MINUTE )<10) {
				minutes="0"+c1.get(Calendar.MINUTE );
			}else{
				minutes=""+c1.get(Calendar.MINUTE );
			}
			
			// The layout matches the other overload field for field, so a layout change must be
			// made in both.
			eplBuffer.append("\n\r")
			.append("\nN")
			.append("\n\r")
			.append("\n\r")
			.append("A").append(2+horizontal).append(",").append(165).append(",").append("3,2,1,1,N,\"").append(sub_id).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			// DATOS DE LA SEGUNDA LINEA DE LA ETIQUETA
			.append("A").append(20+horizontal).append(",").append(165).append(",").append("3,1,1,1,N,\"").append(sample).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(38+horizontal).append(",").append(165).append(",").append("3,1,1,1,N,\"").append(tube).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(56+horizontal).append(",").append(165).append(",").append("3,1,1,1,N,\"").append(hour+":"+minutes).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			// Creación de escaneo de código de barras debajo Paciente y al dia muestras por defecto
			.append("B").append(82+horizontal).append(",").append(vertical+35).append(",").append("0,").append(configuracion).append(",85,").append("B,\"").append(sub_id).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("A").append(82+horizontal).append(",").append(vertical+15).append(",").append("0,1,1,1,N,\"")
			.append("(").append(gender).append(") ")
			// Reemplazo de las ñ del nombre del paciente
			.append(lastName1.replace("ñ", "n").replace("Ñ", "N")).append("\"")
			.append("\n\r\n")
			.append("\n\r\n")
			.append("P1")
			.append("\n\r")
			.append("\n");
			
			Doc myDoc = new SimpleDoc(eplBuffer.toString().getBytes(), docFlavor, null);
			docPrintJob.print(myDoc, null);

			Thread.sleep(20);
	}
	
	
	/**
	 * Get service from printer with this name
	 * @param printer
	 * @return
	 */
	public static PrintService getPrinter(String printer){
		// Null flavor and attributes return every installed service, not only those taking raw
		// bytes.
		PrintService printServices[] = PrintServiceLookup.lookupPrintServices(null, null);
		PrintService printService=null;
		
		// The first service whose name matches exactly, case included, is returned. No match, no
		// services or a null name all give null.
		for (PrintService service : printServices) {
			if (service.getName().equals(printer)) {
				printService = service;
				break;
			}
		}
		return printService;
	}
}
