import java.io.File;
import java.util.Vector;

import org.zentenor.services.Compressor;
import org.zentenor.services.ServicePrinter;
import org.zentenor.stubs.LabelPrinterLookup;

/**
 * Example: prints one sample's barcode label on the stand-in label printer, by its name, then
 * compresses the stand-in's output file into a zip beside it.
 * 
 * Arguments: lastName1 lastName2 name prescription sampleID sample tube gender
 */
public class PrintLabel {

	public static void main(String[] args) throws Exception {
		ServicePrinter.barcodePrint(LabelPrinterLookup.name(), 0, 0, "1,2,2", args[0], args[1], args[2], args[3], args[4], args[5], null, args[6], args[7]);
		File label = LabelPrinterLookup.output();
		File zip = new File(label.getPath() + ".zip");
		Vector<File> files = new Vector<File>();
		files.add(label);
		if (new Compressor().compress(zip, files) == null) {
			throw new IllegalStateException("could not write " + zip);
		}
		System.out.println("label: " + label + "\narchive: " + zip);
	}
}
