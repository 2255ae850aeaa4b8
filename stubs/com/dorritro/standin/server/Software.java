// Stand-in for the app's backend server: the software list, download addresses and the files behind them.
// Vehicle software comes from the data folder (software/catalog.json and one folder per soft code, zipped
// when downloaded, under the entry's "folder" relative to the device's folder where it has one); uploaded files
// (avatars, photos, logs) are kept and served back under files/oss/.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;
import com.dorritro.standin.server.StandInServer.Raw;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Software {
    static final String URL_APP_VERSION_UPDATE = "api/v1/baseinfo/appVersion/checkUpdate";
    static final String URL_UPLOAD_FILE = "api/v1/oss/file/upload";

    private static final int MD5_HEX = 32;
    private static final double MB = 1024 * 1024;

    private final StandInServer server;
    private final Map<String, Req.Part> uploads = new ConcurrentHashMap<>();

    Software(StandInServer s) {
        server = s;
        s.route("api/v1/user/deviceSoftOut/page", r -> Table.page(recordsFor(r), r));
        s.route("api/v1/user/deviceSoftOut/getFileUrl", this::fileUrl);
        s.route(URL_APP_VERSION_UPDATE, r -> {
            List<JSONObject> found = new ArrayList<>();
            for (Object code : r.list("softCodeList")) {
                catalog().stream().filter(c -> code.toString().equals(c.getString("softCode"))).forEach(found::add);
                appReleases(code.toString()).forEach(found::add);
            }
            return found;
        });
        s.route("api/v1/user/userDeviceApi/softCodeSupport", r -> {
            JSONArray supported = new JSONArray();
            for (Object code : r.list("softCode")) {
                if (catalog().stream().anyMatch(c -> code.toString().equals(c.getString("softCode")))) {
                    supported.add(code);
                }
            }
            return supported;
        });
        // the product's operation manual (manuals.json), handed as a JSON text the way the manual screen parses it
        s.route("api/v1/baseinfo/appBase/getSoftInfo", r -> {
            for (Object o : server.misc.dataArray("manuals.json")) {
                JSONObject manual = (JSONObject) o;
                if (r.str("productModelId").equals(manual.getString("productModelId"))) {
                    File file = new File(server.dataDir, "oss/" + manual.getString("fileName"));
                    JSONObject result = new JSONObject(true);
                    result.put("url", ossUrl(manual.getString("fileName")));
                    result.put("fileName", manual.getString("fileName"));
                    result.put("fileSize", (file.length() + 1023) / 1024);
                    result.put("version", manual.getIntValue("version"));
                    JSONObject data = new JSONObject(true);
                    data.put("operationManual", result.toJSONString());
                    return data;
                }
            }
            throw new Fail(4004, "no manual for " + r.str("productModelId"));
        });
        s.route("api/v1/baseinfo/appBase/getProductBySn", r -> {
            JSONObject product = server.misc.dataObject("product.json");
            product.put("sn", r.str("sn"));
            return product;
        });
        s.route(URL_UPLOAD_FILE, r -> store(r.files.values()));
        s.route("api/v1/oss/file/getDownUrlByFileName", r -> {
            JSONObject o = new JSONObject(true);
            o.put("fileName", r.str("fileName"));
            o.put("downUrl", ossUrl(r.str("fileName")));
            return o;
        });
        s.route("api/v1/oss/file/getDownUrlByNames", r -> {
            JSONArray names = r.arrayBody != null ? r.arrayBody : r.list("fileNames");
            if (names.isEmpty()) {
                names = r.list("fileName");
            }
            List<JSONObject> out = new ArrayList<>();
            for (Object name : names) {
                JSONObject o = new JSONObject(true);
                o.put("fileName", name);
                o.put("downUrl", ossUrl(name.toString()));
                out.add(o);
            }
            return out;
        });
        s.routePrefix("files/soft/", this::packageFile);
        s.routePrefix("files/app/", r -> new Raw("application/zip", appPackage(r.path.substring("files/app/".length()).replace(".zip", ""))));
        s.routePrefix("files/oss/", r -> {
            String name = r.path.substring("files/oss/".length());
            Req.Part part = uploads.get(name);
            if (part != null) {
                return new Raw(part.contentType == null ? "application/octet-stream" : part.contentType, part.bytes);
            }
            File file = new File(server.dataDir, "oss/" + name);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(server.dataDir.getCanonicalPath())) {
                throw new Fail(4004, "no file " + name);
            }
            return new Raw("application/octet-stream", Files.readAllBytes(file.toPath()));
        });
    }

    List<JSONObject> catalog() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : server.misc.dataArray("software/catalog.json")) {
            out.add((JSONObject) o);
        }
        return out;
    }

    /** The app's own releases (software/app_releases.json), each downloaded from files/app/<softCode>.zip. */
    private List<JSONObject> appReleases(String softCode) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : server.misc.dataArray("software/app_releases.json")) {
            JSONObject release = (JSONObject) o;
            if (softCode.equals(release.getString("softCode"))) {
                JSONObject answer = new JSONObject(true);
                answer.putAll(release);
                answer.put("downloadPackageUrl", server.baseUrl() + "files/app/" + softCode + ".zip");
                out.add(answer);
            }
        }
        return out;
    }

    /** The release's folder (software/app/<softCode>/) zipped flat: the installable package at the top. */
    private byte[] appPackage(String softCode) throws Fail {
        File[] files = new File(server.dataDir, "software/app/" + softCode.replaceAll("[^A-Za-z0-9_]", "")).listFiles();
        if (files == null || files.length == 0) {
            throw new Fail(4004, "no release of " + softCode);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private List<JSONObject> recordsFor(Req r) {
        List<Integer> types = new ArrayList<>();
        r.list("softTypeList").forEach(t -> types.add(Integer.valueOf(t.toString())));
        String softCode = r.str("softCode");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : catalog()) {
            if ((types.isEmpty() || types.contains(c.getIntValue("softType"))) && (softCode.isEmpty() || softCode.equals(c.getString("softCode")))) {
                JSONObject rec = new JSONObject(true);
                rec.putAll(c);
                rec.put("sn", r.str("sn"));
                rec.put("maxUpdateVersionSoftId", c.getIntValue("id"));
                rec.put("maxUpdateVersion", c.getString("maxVersion"));
                rec.put("size", packageBytes(c).length);
                // a whole-package download reserves the zip's size and the size of what it unpacks to, both in MB
                rec.put("renewSoftPackageNotUnZipSize", packageBytes(c).length / MB);
                rec.put("renewSoftPackageUnZipSize", treeBytes(new File(server.dataDir, "software/" + c.getString("softCode"))) / MB);
                out.add(rec);
            }
        }
        if ("softName".equals(r.str("sortField"))) {
            out.sort((a, b) -> a.getString("softName").compareToIgnoreCase(b.getString("softName")));
        }
        return out;
    }

    /** Firmware for a device: the catalog entry marked as firmware, if any. */
    JSONObject firmwareFor(String sn) {
        JSONObject out = new JSONObject(true);
        for (JSONObject c : catalog()) {
            if (c.getBooleanValue("firmware")) {
                out.put("maxVersion", c.getString("maxVersion"));
                out.put("maxUpdateVersionSoftId", c.getIntValue("id"));
                out.put("softCode", c.getString("softCode"));
            }
        }
        return out;
    }

    private JSONObject entry(int id) throws Fail {
        for (JSONObject c : catalog()) {
            if (c.getIntValue("id") == id) {
                return c;
            }
        }
        throw new Fail(4004, "no software " + id);
    }

    private Object fileUrl(Req r) throws Fail {
        r.user();
        JSONObject c = entry(r.integer("businessId", -1));
        JSONObject data = new JSONObject(true);
        // The caller cuts the task id at the last '?', so the address always carries a query.
        data.put("downUrl", server.baseUrl() + "files/soft/" + c.getIntValue("id") + ".zip?sn=" + r.str("sn"));
        // the services that fetch a whole package read the same address as url
        data.put("url", data.getString("downUrl"));
        data.put("size", packageBytes(c).length);
        data.put("packageDownloadInfo", null);
        return data;
    }

    private Object packageFile(Req r) throws Fail {
        String name = r.path.substring("files/soft/".length()).replace(".zip", "");
        try {
            return new Raw("application/zip", packageBytes(entry(Integer.parseInt(name))));
        } catch (NumberFormatException e) {
            throw new Fail(4004, "no software " + name);
        }
    }

    /**
     * The soft code's folder zipped, with the MD5 of everything before it as the last 32 bytes (the
     * zip comment), which is how the app's download check reads a package.
     */
    private byte[] packageBytes(JSONObject c) {
        File folder = new File(server.dataDir, "software/" + c.getString("softCode"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setComment(new String(new char[MD5_HEX]).replace('\0', '0'));
            // a firmware package ("FirmwareSW") is unpacked into the firmware folder itself: its files sit at the top;
            // a vehicle's package unpacks into the device's folder, below the folder its catalog entry names;
            // an entry's "packagePath" names the place inside the package outright ("" = the top: the public components)
            String code = c.getString("softCode");
            String under = c.containsKey("folder") ? c.getString("folder") + "/" : "";
            String inside = code.contains("FirmwareSW") ? "" : under + code + "/";
            addTree(zip, folder, c.containsKey("packagePath") ? c.getString("packagePath") : inside);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] out = bytes.toByteArray();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(out, 0, out.length - MD5_HEX);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            System.arraycopy(hex.toString().getBytes(StandardCharsets.US_ASCII), 0, out, out.length - MD5_HEX, MD5_HEX);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static long treeBytes(File file) {
        File[] children = file.listFiles();
        long total = file.isFile() ? file.length() : 0;
        for (File child : children == null ? new File[0] : children) {
            total += treeBytes(child);
        }
        return total;
    }

    private static void addTree(ZipOutputStream zip, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                addTree(zip, child, name + child.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(name + child.getName()));
                zip.write(Files.readAllBytes(child.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** Keeps uploaded files; answers the stored names with their download addresses. */
    Object store(Iterable<Req.Part> parts) throws Fail {
        List<JSONObject> out = new ArrayList<>();
        for (Req.Part part : parts) {
            String name = System.currentTimeMillis() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, part);
            JSONObject o = new JSONObject(true);
            o.put("fileName", name);
            o.put("fileSecret", name);
            o.put("url", ossUrl(name));
            o.put("size", part.bytes.length);
            out.add(o);
        }
        if (out.isEmpty()) {
            throw new Fail(4000, "no file in the upload");
        }
        return out.size() == 1 ? out.get(0) : out;
    }

    byte[] uploaded(String name) {
        Req.Part part = uploads.get(name);
        return part == null ? null : part.bytes;
    }

    String ossUrl(String fileName) {
        return server.baseUrl() + "files/oss/" + fileName;
    }
}
