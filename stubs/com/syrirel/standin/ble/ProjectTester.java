package com.syrirel.standin.ble;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;

/**
 * Stand-in (not part of the product): a 167x installation tester that keeps projects. It advertises and holds the
 * project service (download control point and buffer) beside the CNX service and the device information. The
 * control point loads the project headers (0x80: an Avro file of one record {"data": {"projectList": [{projectName,
 * projectCode, projectDescription: {status}}]}}) or a project's file by its code (0x84 and the code in ASCII),
 * answers 02, the command and the size, and sends a part of what is loaded (0x82, offset and size: the buffer in
 * notifications of up to 500 bytes, then 02 82).
 */
public class ProjectTester extends BleInstrument {
    public static final UUID PROJECTS = UUID.fromString("B6981809-7562-11E2-B50D-00163E46F8FE");
    static final UUID CONTROL_POINT = UUID.fromString("B698293F-7562-11E2-B50D-00163E46F8FE");
    static final UUID BUFFER = UUID.fromString("B6982940-7562-11E2-B50D-00163E46F8FE");
    private final Map<String, String[]> mProjects = new LinkedHashMap<>();
    private byte[] mLoaded = new byte[0];

    public ProjectTester(String address, String name, String model, String serial) {
        super(address, name, PROJECTS, model, serial);
        CnxMeter.cnxService(this);
        characteristic(PROJECTS, CONTROL_POINT, new byte[1]);
        characteristic(PROJECTS, BUFFER, new byte[20]);
    }

    /** A project kept on the tester: its name, code, status and the content of its file. */
    public void project(String name, String code, String status, String content) {
        mProjects.put(code, new String[]{name, status, content});
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (!CONTROL_POINT.equals(characteristic)) return;
        byte command = value[0];
        switch (command & 0xFF) {
            case 0x80:
                mLoaded = headers();
                break;
            case 0x84:
                mLoaded = mProjects.get(new String(value, 1, value.length - 1, StandardCharsets.US_ASCII))[2].getBytes(StandardCharsets.UTF_8);
                break;
            case 0x82: {
                ByteBuffer request = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                byte[] part = Arrays.copyOfRange(mLoaded, request.getInt(1), Math.min(mLoaded.length, request.getInt(1) + request.getInt(5)));
                later(() -> {
                    for (int i = 0; i < part.length; i += 500) {
                        notify(PROJECTS, BUFFER, Arrays.copyOfRange(part, i, Math.min(part.length, i + 500)));
                    }
                    notify(PROJECTS, CONTROL_POINT, new byte[]{2, command});
                });
                return;
            }
            default:
                return;
        }
        byte[] size = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 2).put(command).putInt(mLoaded.length).array();
        later(() -> notify(PROJECTS, CONTROL_POINT, size));
    }

    /** The Avro file of the project headers. */
    private byte[] headers() {
        Schema description = SchemaBuilder.record("ProjectDescription").fields().requiredString("status").endRecord();
        Schema project = SchemaBuilder.record("Project").fields().requiredString("projectName").requiredString("projectCode")
                .name("projectDescription").type(description).noDefault().endRecord();
        Schema data = SchemaBuilder.record("Data").fields().name("projectList").type().array().items(project).noDefault().endRecord();
        Schema headers = SchemaBuilder.record("ProjectHeaders").fields().name("data").type(data).noDefault().endRecord();
        List<GenericRecord> list = new java.util.ArrayList<>();
        for (Map.Entry<String, String[]> p : mProjects.entrySet()) {
            GenericRecord d = new GenericData.Record(description);
            d.put("status", p.getValue()[1]);
            GenericRecord r = new GenericData.Record(project);
            r.put("projectName", p.getValue()[0]);
            r.put("projectCode", p.getKey());
            r.put("projectDescription", d);
            list.add(r);
        }
        GenericRecord d = new GenericData.Record(data);
        d.put("projectList", list);
        GenericRecord h = new GenericData.Record(headers);
        h.put("data", d);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataFileWriter<GenericRecord> writer = new DataFileWriter<>(new GenericDatumWriter<GenericRecord>(headers))) {
            writer.create(headers, out);
            writer.append(h);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
