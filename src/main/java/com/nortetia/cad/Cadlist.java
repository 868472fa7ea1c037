/*
 * Holds a list of CadBean lists, starting out empty.
 */
package com.nortetia.cad;

import java.util.ArrayList;
import java.util.List;

public class Cadlist {
      public List<List<CadBean>> cLists = new ArrayList<List<CadBean>>();
}
