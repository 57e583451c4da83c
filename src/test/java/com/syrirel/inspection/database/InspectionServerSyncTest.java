/*
 * Runs a local HTTP server that records each request body and replies with a JSON answer the test
 * sets in advance, then checks the GraphQL requests that Inspection and Circuit send to it. The
 * server's URL reaches the sync code through a system property. Each test must set answer before
 * its network call, because the handler reads it on every request. The requests list collects
 * bodies in arrival order, so index 0 is the first call. The server is started before each test
 * and stopped after it.
 */
package com.syrirel.inspection.database;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.syrirel.util.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inspection objects reach the inspection service through GraphQL mutations: the request must carry
 * each field under its own variable, and an answer holding GraphQL errors must fail the sync step.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionServerSyncTest {
    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, hence a thread-safe
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile for the same reason: the test thread writes it and the handler thread reads it. It
     * must be set before any request, or getBytes in the handler fails on null.
     */
    private volatile String answer;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/inspections", exchange -> {
            // The body is read in full before the reply, so each recorded entry is the complete
            // GraphQL JSON.
            requests.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] out = answer.getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A positive length fixes the body size, so it must equal the byte count written
            // below.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
        // Set after start so that getAddress gives the port actually bound.
        System.setProperty(RuntimeEnvironment.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so a later test does not inherit the URL of a stopped server.
        System.clearProperty(RuntimeEnvironment.SERVER_PROPERTY);
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void creatingAnInspectionSendsEachFieldAsItsOwnVariable() throws Exception {
        Inspection inspection = new Inspection();
        inspection.organizationId = "org-1";
        inspection.referenceNum = "REF-7";
        inspection.objectStatusId = "status-active";
        inspection.createdBy = "user-1";
        inspection.location = "Plant 2";
        inspection.workflowStatusId = "workflow-3";
        inspection.inspectionTypeId = "type-4";
        inspection.customerName = "ACME";
        inspection.captureDate = 1600000000000L;
        // A successful createInspection answer that echoes the inspection's own id.
        answer = "{\"data\":{\"createInspection\":{\"__typename\":\"Inspection\",\"inspectionId\":\"" + inspection.inspectionId + "\"}}}";

        // The request is read right after this returns, so the test relies on the call having sent
        // it by then.
        inspection.networkPut("token", Collections.emptyMap(), null);

        JSONObject request = new JSONObject(requests.get(0));
        assertEquals("CreateInspection", request.getString("operationName"));
        JSONObject variables = request.getJSONObject("variables");
        assertEquals(inspection.inspectionId, variables.getString("inspectionId"));
        assertEquals("org-1", variables.getString("organizationId"));
        assertEquals("REF-7", variables.getString("referenceNum"));
        assertEquals("status-active", variables.getString("objectStatusId"));
        assertEquals("user-1", variables.getString("createdBy"));
        assertEquals("Plant 2", variables.getString("location"));
        assertEquals("workflow-3", variables.getString("workflowStatusId"));
        assertEquals("type-4", variables.getString("inspectionTypeId"));
        assertEquals("ACME", variables.getString("customerName"));
    }

    @Test
    public void deletingACircuitSendsItsIdAndFailsOnGraphQLErrors() throws Exception {
        Circuit circuit = new Circuit();
        answer = "{\"data\":{\"deleteCircuit\":{\"__typename\":\"Circuit\",\"circuitId\":\"" + circuit.circuitId + "\"}}}";

        circuit.networkDelete("token", Collections.emptyMap());

        JSONObject request = new JSONObject(requests.get(0));
        assertEquals("DeleteCircuit", request.getString("operationName"));
        assertEquals(circuit.circuitId, request.getJSONObject("variables").getString("circuitId"));

        // Still status 200, so only the errors array can make this second delete fail.
        answer = "{\"errors\":[{\"message\":\"Circuit not found\"}],\"data\":null}";
        try {
            circuit.networkDelete("token", Collections.emptyMap());
            fail("A GraphQL error must fail the delete");
        } catch (Exception expected) {
            // Two recorded requests show the second delete reached the server, so the failure came
            // from the answer and not from sending.
            assertEquals(2, requests.size());
        }
    }
}
