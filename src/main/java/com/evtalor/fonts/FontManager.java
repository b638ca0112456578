/*
 * Scans a fixed list of system font folders. For each font file, it reads the binary table
 * directory to find the 'name' table, then picks the best full or family name record by a platform
 * ranking. Missing folders, unreadable files and fonts without a usable name fall back silently,
 * so the result has one entry for every matching file.
 */
package com.evtalor.fonts;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the fonts installed on the device, reading each font file's name table.
 */
public class FontManager {

	private static final String[] FONT_DIRS = { "/system/fonts", "/system/font", "/data/fonts" };

	private static final int NAME_FAMILY = 1;
	private static final int NAME_FULL = 4;

	/**
	 * Returns font file path -> font name for every TrueType/OpenType file (.ttf, .otf, .ttc) in
	 * the system font folders. The name is the font's full name, else its family name, else the
	 * file name without its extension.
	 */
	public static Map<String, String> enumerateFonts() {
		Map<String, String> fonts = new HashMap<String, String>();
		for (String dirPath : FONT_DIRS) {
			File[] files = new File(dirPath).listFiles();
			if (files == null) {
				continue;
			}
			for (File file : files) {
				String fileName = file.getName();
				String lower = fileName.toLowerCase(Locale.US);
				// Lower-casing with Locale.US keeps the extension check stable under locales with
				// other case rules. Directories and other extensions are skipped.
				if (!file.isFile() || !(lower.endsWith(".ttf") || lower.endsWith(".otf") || lower.endsWith(".ttc"))) {
					continue;
				}
				String name = null;
				try {
					name = readFontName(file);
				} catch (IOException e) {
					// an unreadable or broken file keeps its file name
				}
				if (name == null || name.trim().length() == 0) {
					// A dot always exists here because the extension check requires one:
					// MyFont-Bold.ttf gives MyFont-Bold.
					name = fileName.substring(0, fileName.lastIndexOf('.'));
				}
				// Keyed by absolute path, so two files with the same font name both stay.
				fonts.put(file.getAbsolutePath(), name.trim());
			}
		}
		return fonts;
	}

	/** Reads the full or family name from the 'name' table; the first font of a collection. */
	private static String readFontName(File file) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			long fontOffset = 0;
			int tag = raf.readInt();
			if (tag == 0x74746366) { // 'ttcf'
				raf.readInt(); // version
				if (raf.readInt() < 1) {
					return null;
				}
				// Offsets are unsigned 32-bit values, so the mask keeps large ones from turning
				// negative.
				fontOffset = raf.readInt() & 0xFFFFFFFFL;
				raf.seek(fontOffset);
				raf.readInt(); // sfnt version
			}
			// In both cases the pointer now sits just past the 4-byte sfnt version. numTables
			// follows, then 6 bytes of search fields before the 16-byte table records.
			int numTables = raf.readUnsignedShort();
			raf.skipBytes(6);
			long nameOffset = -1;
			for (int i = 0; i < numTables; i++) {
				int tableTag = raf.readInt();
				raf.readInt(); // checksum
				long offset = raf.readInt() & 0xFFFFFFFFL;
				raf.readInt(); // length
				if (tableTag == 0x6E616D65) { // 'name'
					nameOffset = offset;
					break;
				}
			}
			if (nameOffset < 0) {
				return null;
			}
			raf.seek(nameOffset);
			raf.readUnsignedShort(); // format
			int count = raf.readUnsignedShort();
			// The string offset in each record counts from this storage start, which itself counts
			// from the start of the table.
			long storage = nameOffset + raf.readUnsignedShort();
			String full = null, family = null;
			int fullRank = 0, familyRank = 0;
			for (int i = 0; i < count; i++) {
				int platformId = raf.readUnsignedShort();
				int encodingId = raf.readUnsignedShort();
				int languageId = raf.readUnsignedShort();
				int nameId = raf.readUnsignedShort();
				int length = raf.readUnsignedShort();
				int offset = raf.readUnsignedShort();
				if (nameId != NAME_FULL && nameId != NAME_FAMILY) {
					continue;
				}
				int rank = rank(platformId, encodingId, languageId);
				// Only a strictly better rank replaces a kept value. Among equal ranks the first
				// record wins, and rank-0 records are never read.
				if (rank == 0 || rank <= (nameId == NAME_FULL ? fullRank : familyRank)) {
					continue;
				}
				// The record list resumes from here after the jump to the string bytes.
				long next = raf.getFilePointer();
				byte[] bytes = new byte[length];
				raf.seek(storage + offset);
				raf.readFully(bytes);
				raf.seek(next);
				// Mac records (platform 1) are single-byte text; Windows and Unicode records are
				// two-byte big-endian.
				String value = new String(bytes, Charset.forName(platformId == 1 ? "ISO-8859-1" : "UTF-16BE"));
				if (nameId == NAME_FULL) {
					full = value;
					fullRank = rank;
				} else {
					family = value;
					familyRank = rank;
				}
			}
			return full != null ? full : family;
		} finally {
			raf.close();
		}
	}

	/** Prefers Windows English (US) names, then other Unicode names, then Mac Roman ones. */
	private static int rank(int platformId, int encodingId, int languageId) {
		if (platformId == 3 && (encodingId == 1 || encodingId == 10)) {
			return languageId == 0x409 ? 4 : 3;
		}
		if (platformId == 0) {
			return 2;
		}
		if (platformId == 1 && encodingId == 0) {
			return 1;
		}
		return 0;
	}
}
