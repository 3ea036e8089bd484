// Stand-in for the app's backend server: file upload (the multipart form that the app's OkHttpUtils.uploadFile sends).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

class FileRoutes {

    static void register(Backend b) {
        // parts "tag", "getUpTime" and "file" (no login header): the file is kept in the store's files as TAG-ID and
        // answered as data.imgUrl "files/TAG-ID", which the app puts after its base address to show it
        b.post("/base/upload/single", false, req -> {
            byte[] file = part(req, "file");
            if (file == null || file.length == 0) {
                throw new Backend.Fail("请选择文件");
            }
            byte[] tag = part(req, "tag");
            String name = (tag == null ? "file" : new String(tag, StandardCharsets.UTF_8).replaceAll("\\W", ""))
                    + "-" + b.store().nextId();
            b.store().files.put(name, file);
            Map<String, Object> data = new HashMap<>();
            data.put("imgUrl", "files/" + name);
            return data;
        });
    }

    /** The body of the named part of a multipart/form-data request; null when there is none. */
    static byte[] part(Backend.Req req, String name) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char and back, so binary bodies survive the split
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        Pattern header = Pattern.compile("(?is).*content-disposition:[^\r\n]*\\bname=\"" + Pattern.quote(name) + "\".*");
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9).replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.endsWith("\r\n") && header.matcher(part.substring(0, head)).matches()) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
