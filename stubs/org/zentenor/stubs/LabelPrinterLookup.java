/*
 * Stand-in for a label printer, not a printer driver: javax.print finds it through
 * META-INF/services/javax.print.PrintServiceLookup as it would find a real printer. It serves one
 * print service, named by the system property labelprinter.name ("Label Printer" by default),
 * whose print jobs append the raw bytes of each Doc, unchanged, to the file named by the system
 * property labelprinter.file ("target/label-printer.epl" by default).
 */
package org.zentenor.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Lookup that serves the stand-in label printer.
 */
public class LabelPrinterLookup extends PrintServiceLookup {

	/**
	 * @return the stand-in printer's name
	 */
	public static String name() {
		return System.getProperty("labelprinter.name", "Label Printer");
	}

	/**
	 * @return the file that the stand-in printer appends to
	 */
	public static File output() {
		return new File(System.getProperty("labelprinter.file", "target/label-printer.epl"));
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return getPrintServices();
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { new LabelPrinter(name()) };
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return null;
	}

	/**
	 * The stand-in printer: only its name and its print jobs do anything.
	 */
	static class LabelPrinter implements PrintService {

		private final String name;

		LabelPrinter(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public DocPrintJob createPrintJob() {
			return new LabelJob(this);
		}

		public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		public PrintServiceAttributeSet getAttributes() {
			return null;
		}

		public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
			return null;
		}

		public DocFlavor[] getSupportedDocFlavors() {
			return new DocFlavor[] { DocFlavor.BYTE_ARRAY.AUTOSENSE };
		}

		public boolean isDocFlavorSupported(DocFlavor flavor) {
			return DocFlavor.BYTE_ARRAY.AUTOSENSE.equals(flavor);
		}

		public Class<?>[] getSupportedAttributeCategories() {
			return new Class<?>[0];
		}

		public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
			return false;
		}

		public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
			return null;
		}

		public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
			return false;
		}

		public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		public ServiceUIFactory getServiceUIFactory() {
			return null;
		}
	}

	/**
	 * A print job on the stand-in printer: appends each Doc's bytes to the output file.
	 */
	static class LabelJob implements DocPrintJob {

		private final PrintService printer;

		LabelJob(PrintService printer) {
			this.printer = printer;
		}

		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			try (FileOutputStream out = new FileOutputStream(output(), true)) {
				out.write((byte[]) doc.getPrintData());
			} catch (IOException e) {
				throw new PrintException(e);
			}
		}

		public PrintService getPrintService() {
			return printer;
		}

		public PrintJobAttributeSet getAttributes() {
			return null;
		}

		public void addPrintJobListener(PrintJobListener listener) {
		}

		public void removePrintJobListener(PrintJobListener listener) {
		}

		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		}

		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		}
	}
}
