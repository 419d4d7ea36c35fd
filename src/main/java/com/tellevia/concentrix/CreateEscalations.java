package com.tellevia.concentrix;

/**
 * "Raise a Concern": the CreateQueries form, sent with symptom "2", named "Concern" in its title
 * and messages, and returning to Escalations.
 */
public class CreateEscalations extends CreateQueries
{
	{
		strTicketName = "Concern";
		strSymptom = "2";
		menuActivity = Escalations.class;
	}
}
