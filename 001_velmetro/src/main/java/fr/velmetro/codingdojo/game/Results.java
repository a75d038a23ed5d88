/*
 * Collects every rank reported for each player name in one static map shared across the program.
 * It then prints each player's mean rank with three decimals, in HashMap iteration order.
 */
package fr.velmetro.codingdojo.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Results {

   private static HashMap<String, List<Integer>> results = new HashMap<String, List<Integer>>();
   
   public static void addResult(String playerName, int rank) {
      // The first rank for a name creates that name's list.
      if (results.containsKey(playerName)) {
         results.get(playerName).add(rank);
      } else {
         results.put(playerName, new ArrayList<Integer>());
         results.get(playerName).add(rank);
      }
   }
   
   public static void displayResults() {
      System.out.println("========== RANKING ==========");
      for(String name : results.keySet()) {
         int sum = 0;
         for (Integer rank : results.get(name)) {
            sum += rank;
         }
         
         // The mean is kept in thousandths by integer division, which truncates: ranks 1, 2, 2
         // give sum 5 and mean 5000/3 = 1666, printed as 1,666.
         long mean = 0L;
         if (results.get(name).size() > 0)
            mean = (1000*sum) / (results.get(name).size());
         long u = mean / 1000L;
         long v = mean - u * 1000L;

         // three decimal digits, zero-padded
         System.out.println(u + "," + String.format("%03d", v) + "\t" + name);
      }
   }

}
