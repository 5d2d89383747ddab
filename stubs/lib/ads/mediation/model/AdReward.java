// Stand-in for the rewarded-ads SDK's ads.mediation.model.AdReward (not served by any registry here).
package ads.mediation.model;

public class AdReward {
}
