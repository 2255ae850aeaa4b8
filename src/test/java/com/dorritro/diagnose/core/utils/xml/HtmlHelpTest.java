/*
 * Checks that HtmlHelp builds a fault-code HTML page from the repair XML with the same base name
 * in the same folder. getResourceCollection maps each resource Item's VAL to its file name. The
 * test replaces those values with URLs and passes the map to getHtmlByXML with the HTML path. The
 * page must contain the section anchor, the heading text, the escaped paragraph, an img with the
 * picture URL and a link with the link URL. When no XML lies beside the path, the call returns
 * false and writes no file.
 */
package com.dorritro.diagnose.core.utils.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/** The fault-code page is written from the repair XML beside it, with its resources replaced by their download URLs. */
@RunWith(RobolectricTestRunner.class)
public class HtmlHelpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pageShowsTextAnchorsPicturesAndLinksFromTheMap() throws Exception {
        // The XML is named P0128.xml so that it sits beside the P0128.html path passed later.
        File xml = folder.newFile("P0128.xml");
        Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RepairData>"
                + "<ResourceCollection><Item VAL=\"PIC1\">wiring.png</Item><Item VAL=\"LINK1\">P0300.xml</Item></ResourceCollection>"
                + "<Section ID=\"steps\">Repair steps<Text>Check the thermostat &amp; sensor.</Text>"
                + "<Picture VAL=\"PIC1\"/><Link VAL=\"LINK1\">Misfire help</Link></Section></RepairData>")
                .getBytes(StandardCharsets.UTF_8));
        // Each Item's VAL becomes a key and its text the value, for example PIC1 maps to
        // "wiring.png".
        HashMap<String, String> map = HtmlHelp.getInstance().getResourceCollection(xml);
        assertEquals("wiring.png", map.get("PIC1"));
        // The picture and link keys are overwritten with URLs, so the page must use the map's
        // values, not the names in the XML.
        map.put("PIC1", "http://127.0.0.1/files/oss/wiring.png");
        map.put("LINK1", "http://127.0.0.1/files/oss/P0300.xml");

        File html = new File(folder.getRoot(), "P0128.html");
        assertTrue(HtmlHelp.getInstance().getHtmlByXML(html.getPath(), map));
        String page = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("<a id=\"steps\"></a>"));
        assertTrue(page.contains("Repair steps"));
        // The &amp; entity read from the XML must come out escaped again in the HTML.
        assertTrue(page.contains("<p>Check the thermostat &amp; sensor.</p>"));
        assertTrue(page.contains("<img style=\"max-width:100%\" src=\"http://127.0.0.1/files/oss/wiring.png\">"));
        assertTrue(page.contains("<a href=\"http://127.0.0.1/files/oss/P0300.xml\">Misfire help</a>"));
        // The bare file name must not appear as element text, so the resource list itself is not
        // copied into the page.
        assertFalse(page.contains("wiring.png</"));
    }

    @Test
    public void missingXmlWritesNoPage() {
        File html = new File(folder.getRoot(), "NONE.html");
        // No NONE.xml exists in the folder, so no source is found.
        assertFalse(HtmlHelp.getInstance().getHtmlByXML(html.getPath(), new HashMap<String, String>()));
        assertFalse(html.exists());
    }
}
