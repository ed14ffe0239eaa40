/*
 * Reads a line-oriented network text file into a LossDataSet. parse walks the file once: header
 * lines such as "<Line>", "<Transformer>" or "<Node>" set a state number, and the data rows that
 * follow are marked with '#' and split on four spaces. These rows become LossParams in nodes,
 * LossDetail in loads, or BusSection in branches, while the type line and the BasePower and
 * CalTime sections fill single fields. Line and transformer rows with a zero in certain columns
 * record node ids in connectedNodeIds, and once the file is done those nodes are dropped from
 * branches. Transformers without a middle node also get fresh ids above the highest Node id once
 * the file is done.
 */
package com.fenvezo.loss10Kv.calc;

import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.loss10Kv.loadflow.LossDataSet;
import com.fenvezo.loss10Kv.loadflow.LossDetail;
import com.fenvezo.loss10Kv.loadflow.LossParams;
import com.telveRex.device.model.loss10kV.BusSection;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps connectedNodeIds and maxNodeId as state that parse reads and updates across
 * the whole file.
 */
public final class NetworkFileParser {
    /**
     * Raw list of boxed Integer node ids named by line or transformer rows whose matching column
     * is 0. contains compares values, so an id is stored once however many rows name it, and
     * filterConnected drops every BusSection whose id is here.
     */
    private List connectedNodeIds;
    /**
     * Highest Node id read so far, starting at 0, so zero or negative ids never raise it; after
     * the file is read it is stepped up once per transformer that needed a new middle node.
     */
    private int maxNodeId;

    /**
     * Any exception is caught below, whether a missing file, a non-numeric column or a row with
     * too few fields. The stack is printed and an empty dataSet is returned, so the caller finds
     * no lines or transformers and does not calculate a part of the network.
     */
    public final LossDataSet parse(String fileName) {
        int state = 0; // state 0: Do nothing.
        LossDataSet dataSet = new LossDataSet();
        String string;
        FileInputStream in = null;
        InputStreamReader ir = null;
        BufferedReader input = null;
        // Transformers whose middle-node column is 0; their ids wait until the loop ends, when
        // maxNodeId holds the highest Node id in the whole file.
        ArrayList pendingCenters = new ArrayList();
        try {
            in = new FileInputStream(fileName);
            // The charset is named outright, so decoding does not depend on the platform default.
            ir = new InputStreamReader(in, "UTF-8");
            input = new BufferedReader(ir);
            // State changes only on the header lines below and closing tags are not matched, so
            // every row after a header feeds that section until the next header. Rows under
            // Company, SubControlArea or BaseVoltage have no case in the switch and are read and
            // skipped.
            while ((string = input.readLine()) != null) {
                // Select the mode.
                if (string.equals("<cim:Company>")) {
                    state = 1; // state 1: Start that read Company.
                } else if (string.equals("<cim:SubControlArea>")) {
                    state = 2; // state 2: Start that read operation area.
                } else if (string.equals("<BasePower>")) {
                    state = 3; // state 3: Start that read BasePower.
                } else if (string.equals("<BaseVoltage>")) {
                    state = 18; // state 18: Start that read BaseVoltage.
                } else if (string.equals("<cim:CalTime>")) {
                    state = 5; // state 5: Start that read CalTime.
                } else if (string.equals("<Line>")) {
                    state = 6; // state 6: Read Line data.
                } else if (string.equals("<Transformer>")) {
                    state = 7; // state 7: Read Transformer data.
                } else if (string.equals("<Node>")) {
                    state = 8; // state 8: Read Node data.
                } else if (string.contains("<!Type")) {
                    state = 11; // state 11: Read network file type data.
                }
                // Reading network file type data
                if (string.contains("<!Type")) {
                    // The first and last characters are cut off, the rest is split on four spaces,
                    // and each of the first four pieces gives the text between its first and
                    // second '='. For example "<!Type=a    Unit=b    Version=c    Owner=d>" gives
                    // fileName a, unit b, version c and owner d. A piece without '=' or fewer than
                    // four pieces throws, and the parse returns an empty data set.
                    String typeStr = string.substring(1, string.length() - 1);
                    String typeSplit[] = typeStr.split("    ");
                    dataSet.fileName = typeSplit[0].split("=")[1];
                    dataSet.unit = typeSplit[1].split("=")[1];
                    dataSet.version = typeSplit[2].split("=")[1];
                    dataSet.owner = typeSplit[3].split("=")[1];
                }
                // Get the data according to the mode.
                switch (state) {
                    // The header line itself has no '#', so it first sets baseMva to 0, and the
                    // '#' row then sets the value after its first character. Any later line in
                    // this state without '#' puts baseMva back to 0, and a non-numeric value
                    // throws and ends the parse with an empty data set.
                    case 3:
                        // 1.baseMva.
                        String bp = "0";
                        if (string.contains("#")) {
                            // 1.baseMva.
                            bp = string.substring(1);
                        }
                        // Save BasePower.
                        dataSet.baseMva = Double.parseDouble(bp);
                        break;
                    // Like BasePower, except that a line without '#' is stored whole: the header
                    // line sets sourceId to "<cim:CalTime>" until a '#' row replaces it, and the
                    // last line read before the next header wins.
                    case 5:
                        // 1.sourceId.
                        String sourceId = string;
                        if (string.contains("#")) {
                            // 1.sourceId.
                            sourceId = string.substring(1);
                        }
                        // Save sourceId.
                        dataSet.sourceId = sourceId;
                        break;
                    // Stored line rows are appended to the list the data set already holds in
                    // nodes.
                    case 6:
                        ArrayList lines = dataSet.nodes;
                        // Only rows containing '#' are data; substring always drops the first
                        // character, wherever in the row the '#' was found.
                        if (string.contains("#")) {
                            string = string.substring(1);
                            // String.split drops trailing empty strings, so a row whose last
                            // columns are empty gives a shorter array. Reading a high index then
                            // throws and the parse returns an empty data set. Columns 4 to 7 are
                            // parsed first because they decide whether the row is kept.
                            String lineStr[] = string.split("    ");
                            int tapsA = Integer.parseInt(lineStr[6]);
                            int tapsB = Integer.parseInt(lineStr[7]);
                            int startNode = Integer.parseInt(lineStr[4]);
                            int endNode = Integer.parseInt(lineStr[5]);
                            // A zero in column 6 marks the start node (column 4) for removal from
                            // branches, and a zero in column 7 marks the end node (column 5).
                            // Example: start 5, end 9, columns 6 and 7 as 0 and 3 records 5 and
                            // keeps the row because 3 is not 0; at the end Node 5 is dropped while
                            // Node 9 stays.
                            if (tapsA == 0 && !connectedNodeIds.contains(startNode)) {
                                connectedNodeIds.add(startNode);
                            }
                            if (tapsB == 0 && !connectedNodeIds.contains(endNode)) {
                                connectedNodeIds.add(endNode);
                            }
                            // A row with both columns 6 and 7 at 0 only records its two nodes and
                            // is not stored.
                            if (tapsA != 0 || tapsB != 0) {
                                LossParams loss = new LossParams();
                                loss.endNode = lineStr[0];
                                // Every numeric column here goes through parseFloat or
                                // parseDouble, which throw on text or an empty field, so one
                                // malformed row empties the whole result.
                                loss.zC = Float.parseFloat(lineStr[1]);
                                loss.spec = lineStr[2];
                                loss.desc = lineStr[3];
                                loss.tapCount = startNode;
                                loss.tapPos = endNode;
                                loss.taps = tapsA;
                                loss.polarity = tapsB;
                                loss.rA = Double.parseDouble(lineStr[8]);
                                loss.xA = Double.parseDouble(lineStr[9]);
                                loss.rB = Double.parseDouble(lineStr[10]);
                                loss.xB = Double.parseDouble(lineStr[11]);
                                loss.gB = Double.parseDouble(lineStr[12]);
                                loss.bB = Double.parseDouble(lineStr[13]);
                                loss.gC = Double.parseDouble(lineStr[14]);
                                loss.bC = Double.parseDouble(lineStr[15]);
                                loss.zA = Double.parseDouble(lineStr[16]);
                                loss.zB = Double.parseDouble(lineStr[17]);
                                loss.zD = Double.parseDouble(lineStr[18]);
                                loss.zE = Double.parseDouble(lineStr[19]);
                                loss.zF = Double.parseDouble(lineStr[20]);
                                loss.typeCode = lineStr[21];
                                loss.statusCode = lineStr[22];
                                loss.remark = lineStr[23];
                                loss.startNode = lineStr[24];
                                lines.add(loss);
                            }
                        }
                        dataSet.nodes = lines;
                        break;
                    // Stored transformer rows are appended to the list the data set already holds
                    // in loads.
                    case 7:
                        ArrayList transformers = dataSet.loads;
                        if (string.contains("#")) {
                            string = string.substring(1);
                            String trafficStr[] = string.split("    ");
                            // Column 4 is the start node and column 5 the middle node; columns 6
                            // and 7 are stored as nodeEnd and phaseNum. A zero in column 6 marks
                            // the start node for removal and a zero in column 7 marks the middle
                            // node, so a middle of 0 with column 7 at 0 records id 0. Example:
                            // start 10, middle 0, columns 6 and 7 as 0 and 1 records 10, keeps the
                            // row because 1 is not 0, and leaves the middle id for after the file.
                            int trafficStart = Integer.parseInt(trafficStr[4]);
                            int trafficEnd = Integer.parseInt(trafficStr[5]);
                            int nodeA = Integer.parseInt(trafficStr[6]);
                            int nodeB = Integer.parseInt(trafficStr[7]);
                            if (nodeA == 0 && !connectedNodeIds.contains(trafficStart)) {
                                connectedNodeIds.add(trafficStart);
                            }
                            if (nodeB == 0 && !connectedNodeIds.contains(trafficEnd)) {
                                connectedNodeIds.add(trafficEnd);
                            }
                            // A row with both columns 6 and 7 at 0 only records its nodes and is
                            // not stored.
                            if (nodeA != 0 || nodeB != 0) {
                                LossDetail loss = new LossDetail();
                                loss.name = trafficStr[0];                // Name.
                                loss.type = trafficStr[1];                // Type.
                                loss.gLoss = ParseUtil.toDouble(trafficStr[2], 0.0);
                                if (!ParseUtil.isEmpty(trafficStr[3])) {
                                    loss.bLoss = Double.parseDouble(trafficStr[3]);
                                }
                                loss.nodeBegin = trafficStart;
                                // A missing middle node gets a new id after the highest Node id in the file.
                                if (trafficEnd == 0){
                                    // The id is given once the whole file is read, so it lies
                                    // above every Node row, wherever its section appears. Two
                                    // such rows never share an id. For example, with the highest
                                    // node id 120, they get 121 and then 122.
                                    pendingCenters.add(loss);
                                } else {
                                    loss.nodeCenter = trafficEnd;
                                }
                                loss.nodeEnd = nodeA;
                                loss.phaseNum = nodeB;                    // PhaseNum.
                                // runMode, subStation, mrid and remark are kept as raw text, and
                                // connType is set only when column 9 is not empty.
                                loss.runMode = trafficStr[8];             // RunMode.
                                if (!ParseUtil.isEmpty(trafficStr[9])) {
                                    loss.connType = trafficStr[9];        // ConnType.
                                }
                                // These columns go through Double.parseDouble, so any empty or
                                // non-numeric one throws and the parse returns an empty data set.
                                loss.bDensity = Double.parseDouble(trafficStr[10]);
                                loss.gDensity = Double.parseDouble(trafficStr[11]);
                                loss.subStation = trafficStr[12];
                                loss.rLoss = Double.parseDouble(trafficStr[13]);
                                loss.xLoss = Double.parseDouble(trafficStr[14]);
                                loss.gch = Double.parseDouble(trafficStr[15]);
                                loss.bch = Double.parseDouble(trafficStr[16]);
                                loss.reactance = Double.parseDouble(trafficStr[17]);
                                loss.resistance = Double.parseDouble(trafficStr[18]);
                                loss.ratio = Double.parseDouble(trafficStr[19]);
                                loss.loss = Double.parseDouble(trafficStr[20]);
                                loss.noLoad = Double.parseDouble(trafficStr[21]);
                                loss.volt = Double.parseDouble(trafficStr[22]);
                                loss.loadRate = Double.parseDouble(trafficStr[23]);
                                loss.ratio2 = Double.parseDouble(trafficStr[24]);
                                loss.volt2 = Double.parseDouble(trafficStr[25]);
                                loss.powerA = Double.parseDouble(trafficStr[26]);
                                loss.powerC = Double.parseDouble(trafficStr[27]);
                                loss.powerB = Double.parseDouble(trafficStr[28]);
                                loss.ratioV = Double.parseDouble(trafficStr[29]);
                                loss.mrid = trafficStr[30];               // mrid.
                                loss.capacity = Double.parseDouble(trafficStr[31]);
                                loss.remark = trafficStr[32];             // remark.
                                transformers.add(loss);
                            }

                        }
                        dataSet.loads = transformers;
                        break;
                    // Node rows become BusSection entries in branches in file order. Every Node
                    // row is kept here and filtered only after the whole file is read.
                    case 8:
                        ArrayList sections = dataSet.branches;
                        if (string.contains("#")) {
                            string = string.substring(1);
                            BusSection node = new BusSection();
                            String[] nodeStr = string.split("    ");
                            int nodeId = Integer.parseInt(nodeStr[0]);    // NodeID.
                            // Keeps the largest Node id for the middle-node ids handed out after
                            // the loop.
                            if (maxNodeId < nodeId){
                                maxNodeId = nodeId;
                            }
                            node.setNodeID(nodeId);
                            node.setNodeName(nodeStr[1]);                // NodeName.
                            node.setArea(nodeStr[2]);                    // Area.
                            node.setType(Integer.parseInt(nodeStr[3]));  // Type.
                            node.setStation(nodeStr[4]);                 // Station.
                            node.setVoltageLevel(ParseUtil.toDouble(nodeStr[5], 0.0));// VoltageLevel.
                            node.setVoltageAmplitude_PU_Head(
                                    ParseUtil.toDouble(nodeStr[6], 0.0));// VoltageAmplitude_PU_Head.
                            node.setVoltageAmplitude_PU(
                                    Double.parseDouble(nodeStr[7]));       // VoltageAmplitude_PU.
                            node.setVoltageAngle_PU(
                                    Double.parseDouble(nodeStr[8]));       // VoltageAngle_PU.
                            node.setMaximumVoltageAmplitude_PU(
                                    ParseUtil.toDouble(nodeStr[9], 0.0));// MaximumVoltageAmplitude_PU.
                            node.setMinimumVoltageAmplitude_PU(
                                    ParseUtil.toDouble(nodeStr[10], 0.0));// MinimumVoltageAmplitude_PU.
                            node.setGeneratorMW_A(ParseUtil.toDouble(nodeStr[11], 0.0));// GeneratorMW_A.
                            node.setGeneratorMVAr_A(
                                    ParseUtil.toDouble(nodeStr[12], 0.0));// GeneratorMVar_A.
                            node.setGeneratorMW_B(ParseUtil.toDouble(nodeStr[13], 0.0));// GeneratorMW_B.
                            node.setGeneratorMVAr_B(
                                    ParseUtil.toDouble(nodeStr[14], 0.0));// GeneratorMVar_B.
                            node.setGeneratorMW_C(ParseUtil.toDouble(nodeStr[15], 0.0));// GeneratorMW_C.
                            node.setGeneratorMVAr_C(
                                    ParseUtil.toDouble(nodeStr[16], 0.0));// GeneratorMVar_C.
                            node.setLoadMW_A(ParseUtil.toDouble(nodeStr[17], 0.0));       // LoadMW_A.
                            node.setLoadMVAr_A(ParseUtil.toDouble(nodeStr[18], 0.0));     // LoadMVar_A.
                            node.setLoadMW_B(ParseUtil.toDouble(nodeStr[19], 0.0));       // LoadMW_B.
                            node.setLoadMVAr_B(ParseUtil.toDouble(nodeStr[20], 0.0));     // LoadMVar_B.
                            node.setLoadMW_C(ParseUtil.toDouble(nodeStr[21], 0.0));       // LoadMW_C.
                            node.setLoadMVAr_C(ParseUtil.toDouble(nodeStr[22], 0.0));     // LoadMVar_C.
                            node.setCompensatorMVAr_A(
                                    ParseUtil.toDouble(nodeStr[23], 0.0));// CompensatorMVar_A.
                            node.setCompensatorMVAr_B(
                                    ParseUtil.toDouble(nodeStr[24], 0.0));// CompensatorMVar_B.
                            node.setCompensatorMVAr_C(
                                    ParseUtil.toDouble(nodeStr[25], 0.0));// CompensatorMVar_C.
                            node.setVoltageAmplitude_PU_Head_A(
                                    ParseUtil.toDouble(nodeStr[26], 0.0));// VoltageAmplitude_PU_Head_A.
                            node.setVoltageAmplitude_PU_Head_B(
                                    ParseUtil.toDouble(nodeStr[27], 0.0));// VoltageAmplitude_PU_Head_B.
                            node.setVoltageAmplitude_PU_Head_C(
                                    ParseUtil.toDouble(nodeStr[28], 0.0));// VoltageAmplitude_PU_Head_C.
                            sections.add(node);
                        }
                        dataSet.branches = sections;
                        break;
                    default:
                        break;
                }
            }
            // Each pending transformer takes the next id in the order its row appeared, and
            // maxNodeId is left at the last id handed out.
            for (Object p : pendingCenters) {
                ((LossDetail) p).nodeCenter = ++maxNodeId;
            }
            // Closing the BufferedReader also closes the InputStreamReader and FileInputStream
            // under it. The finally block closes it again, which does nothing to a reader that is
            // already closed.
            input.close();
            // Drop the nodes collected in connectedNodeIds.
            ArrayList filtered = filterConnected(dataSet.branches);
            // Filtering runs after the whole file is read, so a Node is dropped even when the line
            // or transformer row naming it comes later in the file.
            dataSet.branches = filtered;
        } catch (Exception e) {
            // The fields are not restored: ids recorded and maxNodeId raised before the failure
            // stay in this instance. The fresh LossDataSet also discards the type fields and rows
            // read before the error.
            e.printStackTrace();
            dataSet = new LossDataSet();
        } finally {
            // Closing the outermost reader closes the chain; in is closed directly only when the
            // BufferedReader was never built.
            try {
                if (input != null) {
                    input.close();
                } else if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataSet;
    }

    /**
     * Same parsing as the type-line block in parse. It fills the given data set in place and
     * returns that same object, leaving it untouched for a line without "<!Type".
     */
    private static LossDataSet parseType(String string, LossDataSet dataSet) {
        if (string.contains("<!Type")) {
            String typeStr = string.substring(1, string.length() - 1);
            String typeSplit[] = typeStr.split("    ");
            dataSet.fileName = typeSplit[0].split("=")[1];
            dataSet.unit = typeSplit[1].split("=")[1];
            dataSet.version = typeSplit[2].split("=")[1];
            dataSet.owner = typeSplit[3].split("=")[1];
        }
        return dataSet;
    }

    /**
     * Same rule as the BasePower case: "0" for a line without '#', otherwise everything after the
     * first character.
     */
    private static String stripHashOrDefault(String string) {
        String bp = "0";
        if (string.contains("#")) {
            bp = string.substring(1);
        }
        return bp;
    }

    /**
     * Same rule as the CalTime case: a line without '#' comes back whole, otherwise without its
     * first character.
     */
    private static String stripHash(String string) {
        if (string.contains("#")) {
            string = string.substring(1);
        }
        return string;
    }

    /**
     * Same column rules as the Transformer case in parse, appending to and returning the given
     * list. The difference is that a zero middle node takes ++maxNodeId at once, so its id is one
     * above the highest Node id read before this row, not the highest in the whole file. Example:
     * with Nodes up to 50 read so far, the row gets 51 even if a Node 60 follows later.
     */
    private ArrayList addTransformers(String string, ArrayList trafficArr) {
        if (string.contains("#")) {
            string = string.substring(1);
            String trafficStr[] = string.split("    ");
            int trafficStart = Integer.parseInt(trafficStr[4]);
            int trafficEnd = Integer.parseInt(trafficStr[5]);
            int nodeA = Integer.parseInt(trafficStr[6]);
            int nodeB = Integer.parseInt(trafficStr[7]);
            if (nodeA == 0 && !connectedNodeIds.contains(trafficStart)) {
                connectedNodeIds.add(trafficStart);
            }
            if (nodeB == 0 && !connectedNodeIds.contains(trafficEnd)) {
                connectedNodeIds.add(trafficEnd);
            }
            if (nodeA != 0 || nodeB != 0) {
                LossDetail loss = new LossDetail();
                loss.name = trafficStr[0];                // Name.
                loss.type = trafficStr[1];                // Type.
                loss.gLoss = ParseUtil.toDouble(trafficStr[2], 0.0);
                if (!ParseUtil.isEmpty(trafficStr[3])) {
                    loss.bLoss = Double.parseDouble(trafficStr[3]);
                }
                loss.nodeBegin = trafficStart;
                if (trafficEnd == 0){
                    loss.nodeCenter = ++maxNodeId;
                } else {
                    loss.nodeCenter = trafficEnd;
                }
                loss.nodeEnd = nodeA;
                loss.phaseNum = nodeB;                    // PhaseNum.
                loss.runMode = trafficStr[8];             // RunMode.
                if (!ParseUtil.isEmpty(trafficStr[9])) {
                    loss.connType = trafficStr[9];        // ConnType.
                }
                loss.bDensity = Double.parseDouble(trafficStr[10]);
                loss.gDensity = Double.parseDouble(trafficStr[11]);
                loss.subStation = trafficStr[12];
                loss.rLoss = Double.parseDouble(trafficStr[13]);
                loss.xLoss = Double.parseDouble(trafficStr[14]);
                loss.gch = Double.parseDouble(trafficStr[15]);
                loss.bch = Double.parseDouble(trafficStr[16]);
                loss.reactance = Double.parseDouble(trafficStr[17]);
                loss.resistance = Double.parseDouble(trafficStr[18]);
                loss.ratio = Double.parseDouble(trafficStr[19]);
                loss.loss = Double.parseDouble(trafficStr[20]);
                loss.noLoad = Double.parseDouble(trafficStr[21]);
                loss.volt = Double.parseDouble(trafficStr[22]);
                loss.loadRate = Double.parseDouble(trafficStr[23]);
                loss.ratio2 = Double.parseDouble(trafficStr[24]);
                loss.volt2 = Double.parseDouble(trafficStr[25]);
                loss.powerA = Double.parseDouble(trafficStr[26]);
                loss.powerC = Double.parseDouble(trafficStr[27]);
                loss.powerB = Double.parseDouble(trafficStr[28]);
                loss.ratioV = Double.parseDouble(trafficStr[29]);
                loss.mrid = trafficStr[30];               // mrid.
                loss.capacity = Double.parseDouble(trafficStr[31]);
                loss.remark = trafficStr[32];             // remark.
                trafficArr.add(loss);
            }

        }
        return trafficArr;
    }

    /**
     * Same column rules and field mapping as the Line case in parse. It records ids in
     * connectedNodeIds, appends a LossParams only when column 6 or 7 is non-zero, and returns the
     * list it was given.
     */
    private ArrayList addLines(String string, ArrayList lines) {
        if (string.contains("#")) {
            string = string.substring(1);
            String lineStr[] = string.split("    ");
            int tapsA = Integer.parseInt(lineStr[6]);
            int tapsB = Integer.parseInt(lineStr[7]);
            int startNode = Integer.parseInt(lineStr[4]);
            int endNode = Integer.parseInt(lineStr[5]);
            if (tapsA == 0 && !connectedNodeIds.contains(startNode)) {
                connectedNodeIds.add(startNode);
            }
            if (tapsB == 0 && !connectedNodeIds.contains(endNode)) {
                connectedNodeIds.add(endNode);
            }
            if (tapsA != 0 || tapsB != 0) {
                LossParams loss = new LossParams();
                loss.endNode = lineStr[0];
                loss.zC = Float.parseFloat(lineStr[1]);
                loss.spec = lineStr[2];
                loss.desc = lineStr[3];
                loss.tapCount = startNode;
                loss.tapPos = endNode;
                loss.taps = tapsA;
                loss.polarity = tapsB;
                loss.rA = Double.parseDouble(lineStr[8]);
                loss.xA = Double.parseDouble(lineStr[9]);
                loss.rB = Double.parseDouble(lineStr[10]);
                loss.xB = Double.parseDouble(lineStr[11]);
                loss.gB = Double.parseDouble(lineStr[12]);
                loss.bB = Double.parseDouble(lineStr[13]);
                loss.gC = Double.parseDouble(lineStr[14]);
                loss.bC = Double.parseDouble(lineStr[15]);
                loss.zA = Double.parseDouble(lineStr[16]);
                loss.zB = Double.parseDouble(lineStr[17]);
                loss.zD = Double.parseDouble(lineStr[18]);
                loss.zE = Double.parseDouble(lineStr[19]);
                loss.zF = Double.parseDouble(lineStr[20]);
                loss.typeCode = lineStr[21];
                loss.statusCode = lineStr[22];
                loss.remark = lineStr[23];
                loss.startNode = lineStr[24];
                lines.add(loss);
            }
        }


        return lines;
    }

    /**
     * Same as the Node case in parse: raises maxNodeId, appends one BusSection per '#' row and
     * returns the given list.
     */
    private ArrayList addBusSections(String string, ArrayList sections) {
        if (string.contains("#")) {
            string = string.substring(1);
            String[] nodeStr = string.split("    ");
            BusSection node = new BusSection();
            int nodeId = Integer.parseInt(nodeStr[0]);
            if (maxNodeId < nodeId){
                maxNodeId = nodeId;
            }
            node.setNodeID(nodeId);
            node.setNodeName(nodeStr[1]);                 // NodeName
            node.setArea(nodeStr[2]);                     // Area
            node.setType(Integer.parseInt(nodeStr[3]));   // Type
            node.setStation(nodeStr[4]);                  // Station
            node.setVoltageLevel(ParseUtil.toDouble(nodeStr[5], 0.0));          // VoltageLevel
            node.setVoltageAmplitude_PU_Head(ParseUtil.toDouble(nodeStr[6], 0.0));  // VoltageAmplitude_PU_Head
            node.setVoltageAmplitude_PU(Double.parseDouble(nodeStr[7]));          // VoltageAmplitude_PU
            node.setVoltageAngle_PU(Double.parseDouble(nodeStr[8]));              // VoltageAngle_PU
            node.setMaximumVoltageAmplitude_PU(ParseUtil.toDouble(nodeStr[9], 0.0));            // MaximumVoltageAmplitude_PU
            node.setMinimumVoltageAmplitude_PU(ParseUtil.toDouble(nodeStr[10], 0.0));           // MinimumVoltageAmplitude_PU
            node.setGeneratorMW_A(ParseUtil.toDouble(nodeStr[11], 0.0));                        // GeneratorMW_A
            node.setGeneratorMVAr_A(ParseUtil.toDouble(nodeStr[12], 0.0));                      // GeneratorMVar_A
            node.setGeneratorMW_B(ParseUtil.toDouble(nodeStr[13], 0.0));                        // GeneratorMW_B
            node.setGeneratorMVAr_B(ParseUtil.toDouble(nodeStr[14], 0.0));                      // GeneratorMVar_B
            node.setGeneratorMW_C(ParseUtil.toDouble(nodeStr[15], 0.0));                        // GeneratorMW_C
            node.setGeneratorMVAr_C(ParseUtil.toDouble(nodeStr[16], 0.0));                      // GeneratorMVar_C
            node.setLoadMW_A(ParseUtil.toDouble(nodeStr[17], 0.0));                             // LoadMW_A
            node.setLoadMVAr_A(ParseUtil.toDouble(nodeStr[18], 0.0));                           // LoadMVar_A
            node.setLoadMW_B(ParseUtil.toDouble(nodeStr[19], 0.0));                             // LoadMW_B
            node.setLoadMVAr_B(ParseUtil.toDouble(nodeStr[20], 0.0));                           // LoadMVar_B
            node.setLoadMW_C(ParseUtil.toDouble(nodeStr[21], 0.0));                             // LoadMW_C
            node.setLoadMVAr_C(ParseUtil.toDouble(nodeStr[22], 0.0));                           // LoadMVar_C
            node.setCompensatorMVAr_A(ParseUtil.toDouble(nodeStr[23], 0.0));                    // CompensatorMVar_A
            node.setCompensatorMVAr_B(ParseUtil.toDouble(nodeStr[24], 0.0));                    // CompensatorMVar_B
            node.setCompensatorMVAr_C(ParseUtil.toDouble(nodeStr[25], 0.0));                    // CompensatorMVar_C
            node.setVoltageAmplitude_PU_Head_A(ParseUtil.toDouble(nodeStr[26], 0.0));           // VoltageAmplitude_PU_Head_A
            node.setVoltageAmplitude_PU_Head_B(ParseUtil.toDouble(nodeStr[27], 0.0));           // VoltageAmplitude_PU_Head_B
            node.setVoltageAmplitude_PU_Head_C(ParseUtil.toDouble(nodeStr[28], 0.0));           // VoltageAmplitude_PU_Head_C
            sections.add(node);
        }
        return sections;
    }

    /**
     * Builds a new list in the original order, holding every section whose id is not in
     * connectedNodeIds, and leaves the given list as it is. Each contains is a linear scan of that
     * list.
     */
    private ArrayList filterConnected(ArrayList sections) {
        ArrayList filterSections = new ArrayList();
        for (Object b : sections) {
            BusSection bus = (BusSection)b;
            int busNo = bus.getNodeID();
            if (!connectedNodeIds.contains(busNo)) {
                filterSections.add(bus);
            }
        }
        return filterSections;
    }

    /**
     * 构造
     */
    public NetworkFileParser() {
        // parse never clears these fields. A second parse on the same instance still drops nodes
        // recorded from the first file and numbers new middle nodes above the first file's ids,
        // while a new instance starts from an empty list and 0.
        connectedNodeIds = new ArrayList();
        maxNodeId = 0;
    }
}
