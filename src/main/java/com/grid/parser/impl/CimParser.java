/*
 * Reads a GBK-encoded case file line by line and turns it into a map of header values, scalar
 * settings and record lists. Section tag lines such as "<Line>" or "<Node>" set a section code,
 * and each later '#'-prefixed data line is split on four spaces and read according to that code.
 * Rows become BusImpedance, FaultRecord, DeviceRecord, ZoneRecord or LineResult objects held in
 * five local lists, which are stored in the map only after the whole file has been read without an
 * exception. The private static helpers repeat the single-line steps of parse, each taking one
 * line and either appending to and returning the list it is given or returning a string.
 */
package com.grid.parser.impl;

import com.valrorel.calc.model.BusImpedance;
import com.valrorel.calc.model.DeviceRecord;
import com.valrorel.calc.model.FaultRecord;
import com.valrorel.calc.model.LineResult;
import com.valrorel.calc.model.ZoneRecord;
import com.grid.parser.CaseFileParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so every call to parse builds its own lists and result map and calls do not share
 * state.
 */
public final class CimParser implements CaseFileParser {
  @Override
  public final Map parse(String filePath) {
    // This map can be swapped for the header map partway through the file, so it is not a fixed
    // container for the whole call.
    Map result = new HashMap();
    List nodeList = new ArrayList();
    List lineList = new ArrayList();
    List transformerList = new ArrayList();
    List volumnList = new ArrayList();
    List generatorList = new ArrayList();
    // Declared outside the try so the finally block can close the stream even when the constructor
    // or a later step throws.
    FileInputStream input = null;

    try {
      // the last section tag seen decides how the following '#' data lines are read
      int typeId = 0;
      input = new FileInputStream(filePath);
      // Bytes are decoded as GBK; if the runtime lacks that charset, the exception goes to the
      // catch below like any other error.
      InputStreamReader reader = new InputStreamReader(input, "GBK");
      BufferedReader bufferedReader = new BufferedReader(reader);

      String line ;
      // On each iteration the tag checks run first, then the switch runs on the same line, so a
      // tag line also reaches its own section's case and is ignored there only because it has no
      // '#'.
      while ((line = bufferedReader.readLine()) != null) {
        // These tags must match the whole line exactly, so surrounding spaces stop the match,
        // while the Type header, SynchronousMachine and Load tags are found with contains anywhere
        // in the line.
        if ( line.equals("<cim:Company>")) {
          // Codes 1, 2, 11 and 12 have no case in the switch, so data lines under Company,
          // SubControlArea, Substation or after the Type header are skipped.
          typeId = 1;
        } else if ( line.equals("<cim:SubControlArea>")) {
          typeId = 2;
        } else if (line.equals("<BasePower>")) {
          typeId = 3;
        } else if (line.equals("<Substation>")) {
          typeId = 12;
        } else if (line.equals("<BaseVoltage>")) {
          typeId = 18;
        } else if (line.equals("<cim:CalTime>")) {
          typeId = 5;
        } else if (line.equals("<Line>")) {
          typeId = 6;
        } else if (line.equals("<Transformer>")) {
          typeId = 7;
        } else if (line.equals("<Node>")) {
          typeId = 8;
        } else if (line.contains("<!Type")) {
          typeId = 11;
          // the header line replaces the result map with its own entries
          HashMap mapTypeStr = new HashMap();
          if (line.contains("<!Type")) {
            // For a header such as "<!Type=A    CASEID=B    Time='t1'", dropping the first
            // character leaves "!Type=A", "CASEID=B" and "Time='t1'" after the split.
            String sTypeStrs = line.substring(1);
            // After the leading '<' is dropped, the header splits on four spaces into Type,
            // CASEID, PROJECT and Time pairs in that order; the header the project writes has no
            // PROJECT. Each value is the text between the first '=' and any second '='.
            String[] typeStrs = sTypeStrs.split("    ");
            String type = typeStrs[0].split("=")[1];
            String CASEID = typeStrs[1].split("=")[1];
            // More than three parts means PROJECT sits at index 2 and Time at index 3; with
            // exactly three parts PROJECT is null and Time is read from index 2, since Time always
            // comes from the last part.
            String PROJECT = typeStrs.length > 3 ? typeStrs[2].split("=")[1] : null;
            String Time = typeStrs[typeStrs.length - 1].split("=")[1];
            // Splitting on the single quote and taking element 1 keeps the text between the first
            // two quotes, so "'t1'" yields "t1".
            String[] timeTitle = Time.split("'");
            String oldTime = timeTitle[1];
            mapTypeStr.put("Type", type);
            mapTypeStr.put("CASEID", CASEID);
            mapTypeStr.put("PROJECT", PROJECT);
            mapTypeStr.put("Time", oldTime);
          }

          // Any BasePower or caltime entry stored before this line is lost with the old map, so
          // the header must come before those sections for them to appear in the result.
          result = mapTypeStr;
        } else if ( line.contains("<SynchronousMachine>")) {
          typeId = 24;
        } else {
          // Load data is dropped by resetting to code 0; any other line that is not a tag leaves
          // typeId unchanged and is read as data of the current section.
          if (line.contains("<Load>")) {
            typeId = 0;
          }
        }

        // Only codes 3, 5, 6, 7, 8, 18 and 24 are handled; all other codes fall through without
        // any action.
        switch(typeId) {
          case 3:
            // The "0" default makes tag lines and other lines without '#' parse to 0, which the
            // positive check below discards; a data line of 0 or below is dropped too, and each
            // later positive value overwrites the previous one.
            String base_power = "0";
            if (line.contains("#")) {
              // substring(1) drops the first character whatever it is, so data lines are expected
              // to begin with '#'.
              base_power = line.substring(1);
            }

            // Text that is not a number throws NumberFormatException, which the outer catch turns
            // into an early return.
            Float fpower = Float.parseFloat(base_power);
            if (fpower.floatValue() > 0.0F) {
              result.put("BasePower", fpower);
            }
            break;
          case 5:
            // Every '#' line in this section overwrites caltime, so the last data line before the
            // next tag is the one kept.
            String caltime = "";
            if (line.contains("#")) {
              caltime = line.substring(1);
            }

            if (!"".equals(caltime)) {
              result.put("caltime", caltime);
            }
            break;
          case 6:
            String sline = line;
            if (line.contains("#")) {
              sline = line.substring(1);
              // Indices 0 to 15 are read, so a row needs at least 16 fields; split also drops
              // trailing empty fields, and a short row throws ArrayIndexOutOfBoundsException into
              // the catch.
              String[] variances = sline.split("    ");
              BusImpedance resultLine = new BusImpedance();
              resultLine.substation = variances[0];
              resultLine.busId = variances[1];
              resultLine.voltage = Float.parseFloat(variances[2]);
              // calculationType is not taken from the file, so file field 3 goes to
              // overhaulBranchId and every later field shifts by one.
              resultLine.calculationType = null;
              resultLine.overhaulBranchId = variances[3];
              resultLine.runway = variances[4];
              resultLine.createdTime = Long.parseLong(variances[5]);
              resultLine.updatedTime = Long.parseLong(variances[6]);
              resultLine.remark = variances[7];
              resultLine.status = variances[8];
              resultLine.runwayNo = Integer.parseInt(variances[9]);
              resultLine.zoneNo = Integer.parseInt(variances[10]);
              resultLine.impedance1RPu = Float.parseFloat(variances[11]);
              resultLine.impedance1IPu = Float.parseFloat(variances[12]);
              resultLine.impedance2RPu = Float.parseFloat(variances[13]);
              resultLine.impedance2IPu = Float.parseFloat(variances[14]);
              resultLine.impedance0RPu = Float.parseFloat(variances[15]);
              lineList.add(resultLine);
            }
            break;
          case 7:
            String stransformer = line;
            if (line.contains("#")) {
              stransformer = line.substring(1);
              // Indices 0 to 16 are read, so a row needs at least 17 fields; faultLocation and
              // faultPhase are set to null rather than read, so file field 4 fills faultDistance.
              String[] trans = stransformer.split("    ");
              FaultRecord resultrans = new FaultRecord();
              resultrans.faultId = trans[0];
              resultrans.faultName = trans[1];
              resultrans.faultType = trans[2];
              resultrans.prefaultVoltage = Float.parseFloat(trans[3]);
              resultrans.faultLocation = null;
              resultrans.faultDistance = Float.parseFloat(trans[4]);
              resultrans.faultPhase = null;
              resultrans.startTime = Integer.parseInt(trans[5]);
              resultrans.endTime = Integer.parseInt(trans[6]);
              resultrans.description = trans[7];
              resultrans.comment = trans[8];
              resultrans.shortCircuitLevel = Integer.parseInt(trans[9]);
              resultrans.breakerCount = Integer.parseInt(trans[10]);
              resultrans.mvaA = Float.parseFloat(trans[11]);
              resultrans.mvaB = Float.parseFloat(trans[12]);
              resultrans.mvaC = Float.parseFloat(trans[13]);
              resultrans.mvaD = Float.parseFloat(trans[14]);
              resultrans.mvaE = Float.parseFloat(trans[15]);
              resultrans.mvaF = Float.parseFloat(trans[16]);
              transformerList.add(resultrans);
            }
            break;
          case 8:
            String snode = line;
            if (line.contains("#")) {
              snode = line.substring(1);
              // Indices 0 to 14 are read, so a row needs at least 15 fields, and field 0 must fit
              // a long because it becomes deviceId.
              String[] nodes = snode.split("    ");
              DeviceRecord resultNode = new DeviceRecord();
              resultNode.deviceId = Long.parseLong(nodes[0]);
              resultNode.deviceName = nodes[1];
              resultNode.deviceType = nodes[2];
              resultNode.level = Integer.parseInt(nodes[3]);
              resultNode.location = nodes[4];
              resultNode.minLoad = Float.parseFloat(nodes[5]);
              resultNode.maxLoad = Float.parseFloat(nodes[6]);
              resultNode.loadA = Float.parseFloat(nodes[7]);
              resultNode.loadB = Float.parseFloat(nodes[8]);
              resultNode.loadC = Float.parseFloat(nodes[9]);
              resultNode.capacity = Float.parseFloat(nodes[10]);
              resultNode.reserve = Float.parseFloat(nodes[11]);
              resultNode.ratedPower = Float.parseFloat(nodes[12]);
              resultNode.ratedCurrent = Float.parseFloat(nodes[13]);
              resultNode.efficiency = Float.parseFloat(nodes[14]);
              nodeList.add(resultNode);
            }
            break;
          case 18:
            String volumn = line;
            if (line.contains("#")) {
              volumn = line.substring(1);
              // 4 fields (id, name, nomkV, basePower, as the project writes them), or 6 with the limits.
              String[] vol = volumn.split("    ");
              ZoneRecord zone = new ZoneRecord();
              zone.zoneId = vol[0];
              zone.zoneName = vol[1];
              zone.minX = Float.parseFloat(vol[2]);
              zone.minY = Float.parseFloat(vol[3]);
              // A 4-field row leaves maxX and maxY unset, and a 5-field row does the same because
              // its fifth field is ignored; only 6 or more fields fill both.
              if (vol.length > 5) {
                zone.maxX = Float.parseFloat(vol[4]);
                zone.maxY = Float.parseFloat(vol[5]);
              }
              volumnList.add(zone);
            }
            break;
          case 24:
            String generator = line;
            if (line.contains("#")) {
              generator = line.substring(1);
              // Fields are assigned out of order: 0 lineCode, 1 lineName, 2 lineType, 3 ratio, 4
              // sequence, 5 sumValue, 6 peakValue, 7 minValue, 8 maxValue, 9 avgValue, so a row
              // needs at least 10 fields.
              String[] generators = generator.split("    ");
              LineResult lineResult = new LineResult();
              lineResult.lineCode = generators[0];
              lineResult.maxValue = Float.parseFloat(generators[8]);
              lineResult.sumValue = Float.parseFloat(generators[5]);
              lineResult.avgValue = Float.parseFloat(generators[9]);
              lineResult.peakValue = Float.parseFloat(generators[6]);
              lineResult.lineName = generators[1];
              lineResult.sequence = Long.parseLong(generators[4]);
              lineResult.minValue = Float.parseFloat(generators[7]);
              lineResult.lineType = generators[2];
              lineResult.ratio = Float.parseFloat(generators[3]);
              generatorList.add(lineResult);
            }
            break;
        }
      }

      // Reached only when every line was read; the finally block closes the underlying stream on
      // this path and on the error path.
      bufferedReader.close();
    } catch (Exception e) {
      // Any exception, including a bad number or a short row, ends parsing here, and the returned
      // map holds only the header, BasePower and caltime entries, without the five lists or any
      // rows already collected.
      e.printStackTrace();
      return result;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // The lists are added only after a full read, and each key is present even when its section
    // held no rows, in which case it maps to an empty list.
    result.put("Node", nodeList);
    result.put("Transfor", transformerList);
    result.put("Generator", generatorList);
    result.put("Line", lineList);
    result.put("Vol", volumnList);
    return result;
  }

  /**
   * Applies the same header split as parse, returning a map with Type, CASEID, PROJECT and Time,
   * or an empty map when the line lacks "<!Type".
   */
  private static HashMap parseTypeHeader(String line) {
    HashMap mapTypeStr = new HashMap();
    if (line.contains("<!Type")) {
      String sTypeStrs = line.substring(1);
      String[] typeStrs = sTypeStrs.split("    ");
      String type = typeStrs[0].split("=")[1];
      String CASEID = typeStrs[1].split("=")[1];
      String PROJECT = typeStrs.length > 3 ? typeStrs[2].split("=")[1] : null;
      String Time = typeStrs[typeStrs.length - 1].split("=")[1];
      String[] timeTitle = Time.split("'");
      String oldTime = timeTitle[1];
      mapTypeStr.put("Type", type);
      mapTypeStr.put("CASEID", CASEID);
      mapTypeStr.put("PROJECT", PROJECT);
      mapTypeStr.put("Time", oldTime);
    }
    return mapTypeStr;
  }

  /**
   * Uses the ZoneRecord layout of the BaseVoltage section, appending to the list it is given and
   * returning that same list; a line without '#' leaves the list unchanged.
   */
  private static List parseBaseVoltage(String line, List volumnList) {
    String volumn = line;
    if (line.contains("#")) {
      volumn = line.substring(1);
      String[] vol = volumn.split("    ");
      ZoneRecord zone = new ZoneRecord();
      zone.zoneId = vol[0];
      zone.zoneName = vol[1];
      zone.minX = Float.parseFloat(vol[2]);
      zone.minY = Float.parseFloat(vol[3]);
      if (vol.length > 5) {
        zone.maxX = Float.parseFloat(vol[4]);
        zone.maxY = Float.parseFloat(vol[5]);
      }
      volumnList.add(zone);
    }
    return volumnList;
  }

  /**
   * Uses the 16-field BusImpedance layout of the Line section, appending at most one row to the
   * list it is given and returning that list.
   */
  private static List parseLine2(String line, List lineList) {
    String sline = line;
    if (line.contains("#")) {
      sline = line.substring(1);
      String[] variances = sline.split("    ");
      BusImpedance resultLine = new BusImpedance();
      resultLine.substation = variances[0];
      resultLine.busId = variances[1];
      resultLine.voltage = Float.parseFloat(variances[2]);
      resultLine.calculationType = null;
      resultLine.overhaulBranchId = variances[3];
      resultLine.runway = variances[4];
      resultLine.createdTime = Long.parseLong(variances[5]);
      resultLine.updatedTime = Long.parseLong(variances[6]);
      resultLine.remark = variances[7];
      resultLine.status = variances[8];
      resultLine.runwayNo = Integer.parseInt(variances[9]);
      resultLine.zoneNo = Integer.parseInt(variances[10]);
      resultLine.impedance1RPu = Float.parseFloat(variances[11]);
      resultLine.impedance1IPu = Float.parseFloat(variances[12]);
      resultLine.impedance2RPu = Float.parseFloat(variances[13]);
      resultLine.impedance2IPu = Float.parseFloat(variances[14]);
      resultLine.impedance0RPu = Float.parseFloat(variances[15]);
      lineList.add(resultLine);
    }

    return lineList;
  }

  /**
   * Uses the 15-field DeviceRecord layout of the Node section, appending at most one row to the
   * list it is given and returning that list.
   */
  private static List parseNode2(String line, List nodeList) {
    String snode = line;
    if (line.contains("#")) {
      snode = line.substring(1);
      String[] nodes = snode.split("    ");
      DeviceRecord resultNode = new DeviceRecord();
      resultNode.deviceId = Long.parseLong(nodes[0]);
      resultNode.deviceName = nodes[1];
      resultNode.deviceType = nodes[2];
      resultNode.level = Integer.parseInt(nodes[3]);
      resultNode.location = nodes[4];
      resultNode.minLoad = Float.parseFloat(nodes[5]);
      resultNode.maxLoad = Float.parseFloat(nodes[6]);
      resultNode.loadA = Float.parseFloat(nodes[7]);
      resultNode.loadB = Float.parseFloat(nodes[8]);
      resultNode.loadC = Float.parseFloat(nodes[9]);
      resultNode.capacity = Float.parseFloat(nodes[10]);
      resultNode.reserve = Float.parseFloat(nodes[11]);
      resultNode.ratedPower = Float.parseFloat(nodes[12]);
      resultNode.ratedCurrent = Float.parseFloat(nodes[13]);
      resultNode.efficiency = Float.parseFloat(nodes[14]);
      nodeList.add(resultNode);
    }

    return nodeList;
  }

  /**
   * Uses the 17-field FaultRecord layout of the Transformer section, appending at most one row to
   * the list it is given and returning that list.
   */
  private static List parseTransformer2(String line, List transformerList) {
    String stransformer = line;
    if (line.contains("#")) {
      stransformer = line.substring(1);
      String[] trans = stransformer.split("    ");
      FaultRecord resultrans = new FaultRecord();
      resultrans.faultId = trans[0];
      resultrans.faultName = trans[1];
      resultrans.faultType = trans[2];
      resultrans.prefaultVoltage = Float.parseFloat(trans[3]);
      resultrans.faultLocation = null;
      resultrans.faultDistance = Float.parseFloat(trans[4]);
      resultrans.faultPhase = null;
      resultrans.startTime = Integer.parseInt(trans[5]);
      resultrans.endTime = Integer.parseInt(trans[6]);
      resultrans.description = trans[7];
      resultrans.comment = trans[8];
      resultrans.shortCircuitLevel = Integer.parseInt(trans[9]);
      resultrans.breakerCount = Integer.parseInt(trans[10]);
      resultrans.mvaA = Float.parseFloat(trans[11]);
      resultrans.mvaB = Float.parseFloat(trans[12]);
      resultrans.mvaC = Float.parseFloat(trans[13]);
      resultrans.mvaD = Float.parseFloat(trans[14]);
      resultrans.mvaE = Float.parseFloat(trans[15]);
      resultrans.mvaF = Float.parseFloat(trans[16]);
      transformerList.add(resultrans);
    }

    return transformerList;
  }

  /**
   * Uses the 10-field LineResult layout of the SynchronousMachine section, appending at most one
   * row to the list it is given and returning that list.
   */
  private static List parseGenerator2(String line, List generatorList) {
    String generator = line;
    if (line.contains("#")) {
      generator = line.substring(1);
      String[] generators = generator.split("    ");
      LineResult lineResult = new LineResult();
      lineResult.lineCode = generators[0];
      lineResult.maxValue = Float.parseFloat(generators[8]);
      lineResult.sumValue = Float.parseFloat(generators[5]);
      lineResult.avgValue = Float.parseFloat(generators[9]);
      lineResult.peakValue = Float.parseFloat(generators[6]);
      lineResult.lineName = generators[1];
      lineResult.sequence = Long.parseLong(generators[4]);
      lineResult.minValue = Float.parseFloat(generators[7]);
      lineResult.lineType = generators[2];
      lineResult.ratio = Float.parseFloat(generators[3]);
      generatorList.add(lineResult);
    }

    return generatorList;
  }

  /**
   * Returns "0" for a line without '#', the same default the BasePower step relies on to discard
   * tag lines.
   */
  private static String extractValue2(String line) {
    String value = "0";
    if (line.contains("#")) {
      value = line.substring(1);
    }

    return value;
  }

  /**
   * Returns the line unchanged when it has no '#', otherwise the line without its first character.
   */
  private static String trimHashPrefix(String line) {
    String value = line;
    if (line.contains("#")) {
      value = line.substring(1);
    }

    return value;
  }
}
