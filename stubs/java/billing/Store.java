// Stand-in for the store (billing service): every product is unpaid and no payment is taken;
// only a test's own call to setPaid marks a product paid.
package billing;

import java.util.HashSet;
import java.util.Set;

public class Store
{
	static final Set<String> m_Paid = new HashSet<String>();

	public static void setPaid(String productId)
	{
		m_Paid.add(productId);
	}

	/** Answers whether the product is paid. */
	public static boolean requestProductData(String productId, boolean bInfo)
	{
		return m_Paid.contains(productId);
	}

	/** Answers whether the product is paid after the payment request. */
	public static boolean requestPayment(String productId)
	{
		return m_Paid.contains(productId);
	}
}
