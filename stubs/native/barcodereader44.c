/* Stand-in of the scanner engine SDK's native library barcodereader44: empty, so that ZebraScanner's
 * System.loadLibrary succeeds; the SDK itself is stood in by com.zebra.adc.decoder.BarCodeReader. */
