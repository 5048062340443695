// Pins the ids of src/main/java/com/normero/yuanqu/R.java in the packaged resource table: writes a values file
// with a <public> entry for each resource of R.java that res/ defines, and an id item with its entry for every id.
// java PublicIds.java <R.java> <res dir> <out.xml>
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

public class PublicIds {
    public static void main(String[] args) throws IOException {
        // Keys are type/fieldName, for example "drawable/ic_back", mapped to the decimal id read
        // from R.java.
        Map<String, Long> ids = new LinkedHashMap<>();
        // The nested R class now being read; a class line must come before any field line, or the
        // equals check below meets null.
        String type = null;
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            Matcher f = Pattern.compile("public static int (\\w+) = (\\d+);").matcher(line);
            // Fields of the attr and styleable classes never enter the map, so no entry is ever
            // written for them.
            if (c.find()) type = c.group(1);
            else if (f.find() && !type.equals("attr") && !type.equals("styleable")) ids.put(type + "/" + f.group(1), Long.parseLong(f.group(2)));
        }
        // Type/name of every resource that res/ provides, sorted so the output order stays stable
        // from run to run.
        Set<String> defined = new TreeSet<>();
        // Every id referenced as @id/ or @+id/ in any xml, plus ids declared in values files.
        Set<String> usedIds = new TreeSet<>();
        // Ids that a values file already declares through an item of type id.
        Set<String> declaredIds = new TreeSet<>();
        Pattern valueTag = Pattern.compile("<(color|dimen|string|style|item|string-array|array|integer|bool)\\s[^>]*?name=\"([^\"]+)\"([^>]*)>");
        Pattern idRef = Pattern.compile("@\\+?id/(\\w+)");
        Path res = Path.of(args[1]);
        try (Stream<Path> files = Files.walk(res)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The type comes from the folder name with its qualifiers dropped:
                // res/drawable-xxhdpi/ic.png gives "drawable".
                String dir = p.getParent().getFileName().toString().split("-")[0];
                // Everything from the first dot on is dropped, so "bg.9.png" gives "bg".
                String name = p.getFileName().toString().replaceAll("\\..*$", "");
                // Outside values, each file defines one resource, named after the file.
                if (!dir.equals("values")) defined.add(dir + "/" + name);
                if (!p.toString().endsWith(".xml")) continue;
                String text = Files.readString(p);
                Matcher m = idRef.matcher(text);
                while (m.find()) usedIds.add(m.group(1));
                // Only values folders declare resources through tags, so other xml files are
                // scanned for id references only.
                if (!dir.equals("values")) continue;
                m = valueTag.matcher(text);
                while (m.find()) {
                    String t = m.group(1);
                    if (t.equals("item")) {
                        // group(0) is just the opening tag, so this reads the item's own type
                        // attribute, e.g. <item type="dimen" name="x"> counts as a dimen; an item
                        // without a type is skipped.
                        Matcher it = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(0));
                        if (!it.find()) continue;
                        t = it.group(1);
                    }
                    if (t.equals("id")) {
                        usedIds.add(m.group(2));
                        declaredIds.add(m.group(2));
                        continue;
                    }
                    // Both kinds of array map to R's array class.
                    if (t.equals("string-array") || t.equals("integer-array")) t = "array";
                    defined.add(t + "/" + m.group(2));
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Adding every id that R.java knows means the loop below declares every R.java id that no
        // values file declares.
        for (String key : ids.keySet()) if (key.startsWith("id/")) usedIds.add(key.substring(3));
        // The item gives the id a definition for its public entry to point at; ids declared in a
        // values file are left out, because that file already defines them.
        for (String id : usedIds) if (ids.containsKey("id/" + id) && !declaredIds.contains(id)) out.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        for (String d : defined) {
            String[] tn = d.split("/");
            // R.java fields use underscores where style names use dots, so style/Theme.App is
            // looked up as style/Theme_App, while the entry keeps the dotted name; resources that
            // R.java lacks are skipped.
            Long v = ids.get(tn[0] + "/" + tn[1].replace('.', '_'));
            // %08x pads the id to eight hex digits: 2131230720 is written as 0x7f080000.
            if (v != null) out.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], v));
        }
        // usedIds is a set, so each id gets one entry; ids missing from R.java get none.
        for (String id : usedIds) {
            Long v = ids.get("id/" + id);
            if (v != null) out.append(String.format("    <public type=\"id\" name=\"%s\" id=\"0x%08x\"/>%n", id, v));
        }
        Files.writeString(Path.of(args[2]), out.append("</resources>\n").toString());
    }
}
